(function () {
    function logEvent(name, details) {
        if (window.analytics) {
            window.analytics.log_event(name, JSON.stringify(details));
        }
    }
    logEvent('page_start', { url: location.href });
    window.addEventListener('load', function () {
        logEvent('page_view', { url: location.href, title: document.title });
    });
    document.addEventListener('click', function (event) {
        var link = event.target.closest ? event.target.closest('a') : null;
        if (link) {
            logEvent('link_click', { href: link.href });
        }
    }, true);
})();
