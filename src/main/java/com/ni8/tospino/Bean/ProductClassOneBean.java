/*
 * Groups a named entry, with its own pid, and an ArrayList of ProductClass children, each child
 * carrying a pid, a name and a select flag. The select flag is a plain field on each child, so any
 * rule such as one selection per list has to be kept by the code that toggles it; nothing here
 * clears the other children.
 */
package com.ni8.tospino.Bean;

import java.util.ArrayList;

public class ProductClassOneBean {
    private int pid;
    private String name;
    private ArrayList<ProductClass> mlist;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProductClass> getMlist() {
        return mlist;
    }

    public void setMlist(ArrayList<ProductClass> mlist) {
        this.mlist = mlist;
    }

    public static class ProductClass {
        private int pid;
        private String name;
        private boolean select;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
