/*
 * Wires a HomePageFragment to its layout with the ButterKnife Unbinder contract. The constructor
 * looks up two TextView fields and eight buttons under the given root view, and assigns the
 * TextViews to the fragment. Each button gets a listener that forwards to the fragment's single
 * onViewClicked(View), which must tell the buttons apart by the view it is handed. The binder
 * keeps the fragment and every clickable view so that unbind can later detach the listeners and
 * clear the fragment's fields, and unbind works only once.
 */
package com.cynorix.cloundlibrary.manager.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynorix.cloundlibrary.manager.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks the binding as already cleared.
   */
  private HomePageFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the fragment gets no
   * field for them.
   */
  private View catalogView;

  private View bookReservationView;

  private View readerView;

  private View circulateView;

  private View interlibraryView;

  private View assistView;

  private View statisticsView;

  private View setUpView;

  /**
   * Every id must exist under source: Utils.findRequiredView throws IllegalStateException naming
   * the described field or method when one is missing, so a layout that lacks any button fails
   * here rather than on a click.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Besides the null check, this casts to TextView and throws if the view found is of another
    // type.
    target.mLibraryNameTv = Utils.findRequiredViewAsType(source, R.id.library_name_tv, "field 'mLibraryNameTv'", TextView.class);
    target.mLibraryCodeBtn = Utils.findRequiredViewAsType(source, R.id.library_code_btn, "field 'mLibraryCodeBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.catalogBtn, "method 'onViewClicked'");
    catalogView = view;
    // A DebouncingOnClickListener passes a click on to doClick only when no other debounced click
    // is pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookReservationBtn, "method 'onViewClicked'");
    bookReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.readerBtn, "method 'onViewClicked'");
    readerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circulateBtn, "method 'onViewClicked'");
    circulateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interlibraryBtn, "method 'onViewClicked'");
    interlibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistBtn, "method 'onViewClicked'");
    assistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statisticsBtn, "method 'onViewClicked'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setUpBtn, "method 'onViewClicked'");
    setUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind, or an unbind after a failed construction left target null, stops here
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibraryNameTv = null;
    target.mLibraryCodeBtn = null;

    // Clearing the listener drops the anonymous class's captured reference to target, so a view
    // that outlives the fragment no longer keeps it reachable.
    catalogView.setOnClickListener(null);
    catalogView = null;
    bookReservationView.setOnClickListener(null);
    bookReservationView = null;
    readerView.setOnClickListener(null);
    readerView = null;
    circulateView.setOnClickListener(null);
    circulateView = null;
    interlibraryView.setOnClickListener(null);
    interlibraryView = null;
    assistView.setOnClickListener(null);
    assistView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    setUpView.setOnClickListener(null);
    setUpView = null;
  }
}
