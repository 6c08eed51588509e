package com.bridatix.prayertimesqibla.models;

/**
 * One book of the azkar database: its page_num and its name.
 */
public class Book {
    private int id;
    private String name;

    public Book(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
