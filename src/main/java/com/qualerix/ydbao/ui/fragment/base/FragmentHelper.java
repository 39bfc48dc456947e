/*
 * Keeps a stack of fragments together with a separate current-fragment reference. push ignores
 * null. pop returns the top fragment and also makes it current, while peek leaves both the stack
 * and the current fragment unchanged.
 */
package com.qualerix.ydbao.ui.fragment.base;

import java.util.Stack;

public class FragmentHelper {
    private BaseFragment curFragment;
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();

    public void pushFragment(BaseFragment fragment) {
        if (fragment != null) {
            fragmentStack.push(fragment);
        }
    }

    public BaseFragment popFragment() {
        if (!fragmentStack.isEmpty()) {
            // A successful pop records the fragment as current. On an empty stack it returns null
            // and leaves curFragment as it was.
            curFragment = fragmentStack.pop();
            return curFragment;
        }
        return null;
    }

    public BaseFragment getTopFragment() {
        if (!fragmentStack.isEmpty()) {
            return fragmentStack.peek();
        } else {
            return null;
        }
    }

    public void clearFragment() {
        // Only the stack is emptied. curFragment keeps its last value.
        fragmentStack.clear();
    }

    public BaseFragment getCurFragment() {
        return curFragment;
    }

    public void setCurFragment(BaseFragment curFragment) {
        this.curFragment = curFragment;
    }

    /**
     * Returns the live stack itself, so pushes or pops done through it change this helper's state.
     */
    public Stack<BaseFragment> getFragmentStack() {
        return fragmentStack;
    }

    public void setFragmentStack(Stack<BaseFragment> fragmentStack) {
        this.fragmentStack = fragmentStack;
    }
}
