/*
 * An empty subclass of BaseViewModel that only passes the Application on to its constructor.
 */
package com.solvafen.beatbox.ad

import android.app.Application
import com.solvafen.beatbox.BaseViewModel

class SubOrRewardedViewModel(application: Application) : BaseViewModel(application)
