package com.belrobex.dixim.android.player2;

import android.content.Context;

/**
 * A condition evaluated against a Context.
 */
public interface ContextCondition
{
    /**
     * @param context
     *                  Context.
     * @return
     *      whether the condition holds for <code>context</code>.
     */
    public boolean isAvailable(Context context);
}
