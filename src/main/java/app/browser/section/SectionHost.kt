package app.browser.section

/**
 * What holds the sections.
 */
interface SectionHost
