/*
 * Pairs a list of contact maps with an EquipmentInfo value; both stay null until their setters
 * run.
 */
package com.bribetro.azlds.volley.entity;

import java.util.List;
import java.util.Map;

public class XSDInfo {
    /**
     * Raw Map type, so keys and values are unchecked and readers must cast them.
     */
    private List<Map> contacts;
    private EquipmentInfo equipment;

    public List<Map> getContacts() {
        return contacts;
    }

    public void setContacts(List<Map> contacts) {
        this.contacts = contacts;
    }

    public EquipmentInfo getEquipment() {
        return equipment;
    }

    public void setEquipment(EquipmentInfo equipment) {
        this.equipment = equipment;
    }
}
