/*
 * A plain mutable holder: the tiles list reference is final but callers add to it, and trusted
 * starts false.
 */
package com.melrilio.td.model.vo;

import com.melrilio.td.foliomodel.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * What an article manifest says: its tiles in reading order and whether its content is trusted.
 */
public class ArticleDescriptor {

    public final List<Tile> tiles = new ArrayList<Tile>();

    public boolean trusted;
}
