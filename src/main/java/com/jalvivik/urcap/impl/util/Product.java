package com.jalvivik.urcap.impl.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * This class represents a product of the bridge database and the ids of its screw programs.
 */
public class Product implements Serializable {

    public int id;
    public String name;
    public int[] screwProgramIds;

    /**
     * Default constructor: id -1 marks an unset product.
     */
    public Product() {
        this.id = -1;
        this.name = "";
        this.screwProgramIds = new int[0];
    }

    public Product(String name) {
        this();
        this.name = name;
    }

    /**
     * Returns the name, as shown in the product combo box.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product that = (Product) o;
        return id == that.id && Objects.equals(name, that.name) && Arrays.equals(screwProgramIds, that.screwProgramIds);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hash(id, name) + Arrays.hashCode(screwProgramIds);
    }
}
