/*
 * Stand-in for Skeleton (com.ethanhua.skeleton.SkeletonScreen): a placeholder screen that can be
 * shown over a target and hidden again.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
