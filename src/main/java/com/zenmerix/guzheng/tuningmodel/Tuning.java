/*
 * The string set that the comparator, view and neighbour lookup read.
 */
package com.zenmerix.guzheng.tuningmodel;

public interface Tuning {

    //由低到高
    Note[] getNotes();
}
