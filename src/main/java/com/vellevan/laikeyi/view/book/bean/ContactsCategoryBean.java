/*
 * Serializable description of one contacts category: its int id, name, customer count, and a list
 * of nested CustomerTypesBean entries that each carry their own string type id, type name and
 * count. Plain getters and setters hold the values, and nothing here checks that the category
 * count matches the sum of the type counts.
 */
package com.vellevan.laikeyi.view.book.bean;

import java.io.Serializable;
import java.util.List;

public class ContactsCategoryBean implements Serializable{

    private int customerNum;
    private int id;
    private String name;
    private List<CustomerTypesBean> customerTypes;

    public int getCustomerNum() {
        return customerNum;
    }

    public List<CustomerTypesBean> getCustomerTypes() {
        return customerTypes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public void setCustomerTypes(List<CustomerTypesBean> customerTypes) {
        this.customerTypes = customerTypes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CustomerTypesBean {

        private int customerNum;
        /**
         * The type id is a String while the category id is an int, so the two cannot be used as
         * keys of the same kind.
         */
        private String typeId;
        private String typeName;

        public int getCustomerNum() {
            return customerNum;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setCustomerNum(int customerNum) {
            this.customerNum = customerNum;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
