package org.calsaza.chessmastergames.opening;

import java.util.ArrayList;

/**
 * A generic class for storing a variation, represented by a tree structure with
 * a root
 */
public class Variation<E extends BookItem> {

	/**
	 * Node that findMove starts the search from.
	 */
	private TreeNode<E> root;

	private ArrayList<TreeNode<E>> nodes = new ArrayList<TreeNode<E>>();

	public Variation(TreeNode<E> root) {
		this.root = root;
	}

	public TreeNode<E> getRoot() {
		return this.root;
	}

}
