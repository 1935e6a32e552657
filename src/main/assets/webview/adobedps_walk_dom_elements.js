// Walks the page's elements and keeps those that scroll on their own.
(function () {
    var scrollables = [];
    var walk = function (el) {
        var overflow = window.getComputedStyle(el).overflowY;
        if ((overflow === 'auto' || overflow === 'scroll') && el.scrollHeight > el.clientHeight) {
            scrollables.push(el);
        }
        for (var child = el.firstElementChild; child; child = child.nextElementSibling) {
            walk(child);
        }
    };
    if (document.body) walk(document.body);
    window.dpsEventBridge = window.dpsEventBridge || {};
    window.dpsEventBridge.scrollables = scrollables;
})();
