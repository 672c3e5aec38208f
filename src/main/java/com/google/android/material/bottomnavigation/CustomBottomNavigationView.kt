package com.google.android.material.bottomnavigation

import android.content.Context
import android.util.AttributeSet

/**
 * The app's bottom bar: a BottomNavigationView whose menu MainActivity builds from the member's features.
 */
class CustomBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BottomNavigationView(context, attrs)
