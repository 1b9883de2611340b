/*
 * Lazily creates one shared ThreadPoolProxy, using double-checked locking on the class, and
 * returns that same instance to every caller.
 */
package com.norvomex.main.activity.classroom;

public class ThreadPoolProxyFactory {

    static ThreadPoolProxy mExoPlayPoolProxy;
    public static  ThreadPoolProxy createExoPlayPoolProxy(){
        if (mExoPlayPoolProxy==null){
            synchronized (ThreadPoolProxyFactory.class){
                if (mExoPlayPoolProxy==null){
                    mExoPlayPoolProxy=new ThreadPoolProxy(1);
                }
            }
        }
        return mExoPlayPoolProxy;
    }
}
