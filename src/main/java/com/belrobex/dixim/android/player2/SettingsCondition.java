package com.belrobex.dixim.android.player2;

import android.content.Context;

/**
 * Condition that follows a setting of SettingsActivity.
 */
public class SettingsCondition implements ContextCondition
{
    @Override
    public boolean isAvailable(Context context)
    {
        // Reads the setting on every call; the result is not cached.
        return SettingsActivity.isResumePlay(context);
    }
}
