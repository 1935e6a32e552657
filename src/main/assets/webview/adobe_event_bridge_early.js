// Injected when a page starts loading: reports each touch to the viewer through
// dpsInterface.jsEvent, with whether the page consumed it (called preventDefault).
(function () {
    if (window.dpsTouchReporter) return;
    window.dpsTouchReporter = function (e) {
        var t = (e.changedTouches && e.changedTouches[0]) || e;
        var consumed = e.defaultPrevented || (window.dpsEventBridge ? window.dpsEventBridge.consumes(e) : false);
        dpsInterface.jsEvent(e.type, Math.round(t.clientX || 0), Math.round(t.clientY || 0), 0, 0, consumed);
    };
    ['touchstart', 'touchend'].forEach(function (type) {
        window.addEventListener(type, window.dpsTouchReporter, false);
    });
})();
