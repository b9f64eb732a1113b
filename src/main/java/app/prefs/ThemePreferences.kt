/*
 * Reads and writes one boolean in the private theme_preferences file; each getInstance call makes
 * a new wrapper over the same stored file.
 */
package app.prefs

import android.content.Context

/**
 * The web page theme the user picked, kept in SharedPreferences. The stored flag is true for the
 * default theme and false for dark; it is true until the user picks dark.
 */
class ThemePreferences private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)

    /**
     * Returns the stored default-theme flag, so it is true until setDefaultTheme(false) has been
     * written.
     */
    val isDarkTheme: Boolean
        get() = preferences.getBoolean(KEY_DEFAULT_THEME, true)

    fun setDefaultTheme(isDefaultTheme: Boolean) {
        preferences.edit().putBoolean(KEY_DEFAULT_THEME, isDefaultTheme).apply()
    }

    companion object {
        private const val KEY_DEFAULT_THEME = "default_theme"

        @JvmStatic
        fun getInstance(context: Context) = ThemePreferences(context)
    }
}
