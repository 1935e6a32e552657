// Injected when a page has finished loading: tells the early reporter which touches the page
// takes, i.e. those on an element that can still scroll. Where the flag is true, the viewer
// decides whether an element can scroll (dpsInterface.api15CanScroll).
(function () {
    var isApi15 = VALUE_FROM_JAVA__IS_API_15;
    window.dpsEventBridge = window.dpsEventBridge || { scrollables: [] };
    window.dpsEventBridge.canScroll = function (el, direction) {
        if (isApi15) {
            return dpsInterface.api15CanScroll(el.clientHeight, direction, el.scrollHeight, el.scrollTop);
        }
        return direction < 0 ? el.scrollTop > 0 : el.scrollTop + el.clientHeight < el.scrollHeight;
    };
    window.dpsEventBridge.consumes = function (e) {
        for (var el = e.target; el && el !== document; el = el.parentNode) {
            if (window.dpsEventBridge.scrollables.indexOf(el) >= 0 &&
                    (window.dpsEventBridge.canScroll(el, -1) || window.dpsEventBridge.canScroll(el, 1))) {
                return true;
            }
        }
        return false;
    };
})();
