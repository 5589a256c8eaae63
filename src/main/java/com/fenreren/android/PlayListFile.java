/*
 * Contract for playlist parsers: a parse step, the resulting PlayList and error text.
 */
package com.fenreren.android;

public interface PlayListFile
{
    public abstract String errors();

    public abstract void parse();

    public abstract PlayList play_list();
}
