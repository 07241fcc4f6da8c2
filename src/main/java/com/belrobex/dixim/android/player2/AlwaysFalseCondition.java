/*
 * Reports the condition as unavailable for every context, without reading the context it is given.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;

/**
 * isAvailable() always returns false.
 */
public class AlwaysFalseCondition implements ContextCondition
{
    @Override
    public boolean isAvailable(Context context)
    {
        return false;
    }
}
