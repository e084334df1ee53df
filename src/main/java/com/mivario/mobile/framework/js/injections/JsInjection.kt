package com.mivario.mobile.framework.js.injections

import app.script.injection.ScriptRunner

/**
 * The result handler of injections that do nothing with their result.
 */
@JvmField
val EmptyResultHandler: (String, ScriptRunner) -> Unit = { _, _ -> }
