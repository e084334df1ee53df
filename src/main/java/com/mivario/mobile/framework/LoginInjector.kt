/*
 * Builds the two login injections from the settings and acts as the loginInfo page bridge, so the
 * username the page saves lands in the same repository the fill injection reads.
 */
package com.mivario.mobile.framework

import android.webkit.JavascriptInterface
import app.browser.config.AppConfig
import app.script.bridge.JsBridge
import app.script.injection.ExecutedScriptInjection
import app.script.injection.FillUsernameInjection
import app.script.injection.LoginFormPresaveInjection
import browser.core.web.screen.storage.login.LoginInfoRepository

/**
 * Makes the login form help from the settings, and keeps the username that the login page hands
 * back when its form is submitted.
 */
class LoginInjector(private val repository: LoginInfoRepository) : JsBridge {
    fun createInjection(config: AppConfig): List<ExecutedScriptInjection> = listOf(
        FillUsernameInjection(repository).apply { formSelector = config.formSelector },
        LoginFormPresaveInjection(config.passwordSelector, config.submitSelector)
    )

    override fun getName(): String = "loginInfo"

    /**
     * Exposed to page script by this annotation; each call replaces the stored username.
     */
    @JavascriptInterface
    fun saveUsername(username: String) = repository.setUsername(username)
}
