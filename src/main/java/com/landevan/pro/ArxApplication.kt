package com.landevan.pro

import android.app.Application

/** The GrapheneOS build's application; the standard build never runs it. */
open class ArxApplication : Application()
