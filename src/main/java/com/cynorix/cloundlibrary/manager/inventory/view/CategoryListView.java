/*
 * Single callback that hands a screen the category names to list.
 */
package com.cynorix.cloundlibrary.manager.inventory.view;

import com.cynorix.cloundlibrary.manager.base.Model;

import java.util.List;

public interface CategoryListView extends Model {

    void showCategories(List<String> categories);
}
