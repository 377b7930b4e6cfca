/*
 * Data holder for a client: an int id, a name, an address and a list of Contacts, where each
 * contact carries a name, phone and email string.
 */
package com.ni8.tospino.Bean;

import java.util.List;

public class ClientBean {
    private int clientId;
    private String name;
    private String address;
    /**
     * Stored by reference as passed to the setter and null until set, so adding to the returned
     * list changes this bean.
     */
    private List<Contacts> contactsList;

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Contacts> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<Contacts> contactsList) {
        this.contactsList = contactsList;
    }

    /**
     * A static nested class, so a Contacts can be created without a ClientBean; it holds only
     * plain String fields.
     */
    public static class Contacts {
        private String contactsName;
        private String contactsPhone;
        private String contactsEmail;

        public String getContactsName() {
            return contactsName;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        public void setContactsEmail(String contactsEmail) {
            this.contactsEmail = contactsEmail;
        }
    }
}
