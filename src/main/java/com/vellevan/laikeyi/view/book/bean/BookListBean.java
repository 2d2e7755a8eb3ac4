/*
 * One section of the letter-indexed address book: the letter that AddressBookActivity matches
 * against side-bar words and scroll position, and the people filed under it.
 */
package com.vellevan.laikeyi.view.book.bean;

import java.io.Serializable;
import java.util.List;

public class BookListBean implements Serializable{

    private String letter;
    private List<PersonBean> persons;


    public String getLetter() {
        return letter;
    }

    public List<PersonBean> getPersons() {
        return persons;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setPersons(List<PersonBean> persons) {
        this.persons = persons;
    }
}
