// Sends window.open and links with target=_blank to the viewer (dpsInterface.openInNewWindow).
// Once a page: onPageFinished also comes for in-page (#anchor) navigations.
(function () {
    if (window.dpsNewWindows) return;
    window.dpsNewWindows = true;
    window.open = function (url) {
        dpsInterface.openInNewWindow(String(url));
        return null;
    };
    document.addEventListener('click', function (e) {
        for (var el = e.target; el && el !== document; el = el.parentNode) {
            if (el.tagName === 'A' && el.target === '_blank' && el.href) {
                e.preventDefault();
                dpsInterface.openInNewWindow(el.href);
                return;
            }
        }
    }, true);
})();
