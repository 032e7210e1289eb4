package com.lordarex.mibook.data;

/**
 * A game of the game list.
 */
public class MiGameItem {
}
