package com.bridatix.prayertimesqibla.models;

/**
 * One door (chapter) of an azkar book: the book's id, the door's title and its hadeth text.
 */
public class Door {
    private int id;
    private String door;
    private String hadeth;

    public Door(int id, String door, String hadeth) {
        this.id = id;
        this.door = door;
        this.hadeth = hadeth;
    }

    public String getName() {
        return door;
    }

    public String getHadeth() {
        return hadeth;
    }
}
