/*
 * Holds a classmate's name, image string and int tag; only the name can be read, through getName.
 */
package com.norvomex.main.activity.classroom;

class ClassMate {
    private String name;
    private String img;
    private int tag;

    public ClassMate(String name, String img, int tag) {
        this.name = name;
        this.img = img;
        this.tag = tag;
    }

    String getName() {
        return name;
    }
}
