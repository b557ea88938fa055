package com.selrabex.jimbo2023.app.ui.home

import androidx.activity.ComponentActivity

/** The main screen, which the splash opens; its content is not part of this code. */
class MainActivity : ComponentActivity()
