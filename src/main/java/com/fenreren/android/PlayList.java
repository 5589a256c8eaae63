package com.fenreren.android;

import java.util.Vector;

/**
 * The stream URLs of a playlist, in file order.
 */
public class PlayList extends Vector<String> {
}
