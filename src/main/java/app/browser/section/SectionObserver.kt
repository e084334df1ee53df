package app.browser.section

/**
 * What watches the sections.
 */
interface SectionObserver
