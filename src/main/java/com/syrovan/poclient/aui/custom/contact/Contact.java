/*
 * Holds a contact's name, number and sort key, and keeps a copy of the number with hyphens and
 * whitespace removed. Equality and hashing use only name, number and sort key, and SortModel and
 * SortBean inherit that identity.
 */
package com.syrovan.poclient.aui.custom.contact;

public class Contact {

    public String name;
    public String number;
    public String simpleNumber;
    public String sortKey;

    public Contact() {
    }

    public Contact(String name, String number, String sortKey) {
        this.name = name;
        this.number = number;
        this.sortKey = sortKey;
        if (null != this.number) {
            // replaceAll takes a regex that removes each hyphen and whitespace character, so
            // "12-34 56" becomes "123456". A null number leaves simpleNumber null.
            this.simpleNumber = this.number.replaceAll("\\-|\\s", "");
        }
    }

    @Override
    public String toString() {
        return "Contact{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", simpleNumber='" + simpleNumber + '\'' +
                ", sortKey='" + sortKey + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // simpleNumber is left out because it follows from number; a null field counts as 0,
        // matching equals.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so a Contact never equals a SortModel even when the
        // three fields agree.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Contact other = (Contact) obj;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (number == null) {
            if (other.number != null) {
                return false;
            }
        } else if (!number.equals(other.number)) {
            return false;
        }
        if (sortKey == null) {
            if (other.sortKey != null) {
                return false;
            }
        } else if (!sortKey.equals(other.sortKey)) {
            return false;
        }
        return true;
    }
}
