/*
 * Stand-in for OkGo 3.x's Progress (com.lzy.net:okgo, not served by any registry): how far a
 * download has come.
 */
package com.lzy.okgo.model;

public class Progress {
    /** Done part, from 0 to 1. */
    public float fraction;
    public long currentSize;
    public long totalSize;
}
