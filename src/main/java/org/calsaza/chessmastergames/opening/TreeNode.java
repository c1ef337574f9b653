/*
 * Generic tree node holding an optional BookItem value, an ordered child list and a parent link.
 * addChild sets both the child entry and its parent pointer, so linking through it keeps isRoot
 * and getParent consistent.
 */
package org.calsaza.chessmastergames.opening;

import java.util.ArrayList;

public class TreeNode<E extends BookItem> {

	TreeNode<E> parent = null;

	int depth;
	int count = 0;
	ArrayList<TreeNode<E>> children;
	E value;

	public TreeNode() {
		children = new ArrayList<TreeNode<E>>();
	}

	public TreeNode(E value) {
		this.value = value;
		children = new ArrayList<TreeNode<E>>();
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public TreeNode<E> getChild(int i) {

		// An index past the end yields null instead of throwing, but a negative index still
		// throws.
		return (i < children.size()) ? children.get(i) : null;
	}

	public TreeNode<E> getFirstChild() {
		return getChild(0);
	}

	public boolean isLeaf() {
		return (children.size() == 0) || children == null;
	}

	public E getValue() {
		return value;
	}

	public String toString() {

		// A root made by the no-argument constructor has no value and prints as an empty string.
		return (value != null) ? value.toString() : "";
	}

	public void addChild(TreeNode<E> childNode) {
		children.add(childNode);
		childNode.setParent(this);
	}

	public ArrayList<TreeNode<E>> getChildren() {
		return children;
	}

	public TreeNode<E> getParent() {
		return parent;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public void setParent(TreeNode<E> p) {
		this.parent = p;
	}

}
