/*
 * Keeps the Context given to its constructor in a private field.
 */
package com.lordarex.mibook.application;

import android.content.Context;

public class ContextHolder {
    private Context context;
    public ContextHolder(Context context){
        this.context = context;
    }
}
