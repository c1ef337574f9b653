package org.calsaza.chessmastergames.opening;

/**
 * Marker interface for values stored in a TreeNode
 */
public interface BookItem {

}
