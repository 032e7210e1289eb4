/*
 * Collects dialog settings in a Builder and turns them into an AlertDialog only when the fragment
 * asks. show() creates a BuilderDialogFragment, hands it this Builder and shows it, and the
 * fragment's onCreateDialog calls create(). Settings changed after show() apply whenever the
 * dialog is next created. Cancellation goes through the fragment, which forwards it to
 * cancelListener.
 */
package com.lordarex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.List;

/**
 * Builds an AlertDialog step by step and shows it inside a DialogFragment of the activity, e.g.
 * DialogBuilder.with(activity).setTitle(..).setMessage(..).setPositiveListener(l).show().
 */
public class DialogBuilder {

	public static Builder with(FragmentActivity activity) {
		return new Builder(activity);
	}

	public static class Builder {
		/**
		 * Also the context for the AlertDialog and for the single-choice adapter.
		 */
		final FragmentActivity activity;
		private CharSequence title;
		private CharSequence message;
		private CharSequence[] items;
		private ListAdapter choiceAdapter;
		/**
		 * The row checked at first, passed on to AlertDialog, where -1 checks none.
		 */
		private int checkedItem;
		/**
		 * Shared by setItems and both setSingleChoiceItems methods, so whichever was called last
		 * decides the listener.
		 */
		private DialogInterface.OnClickListener itemListener;
		private CharSequence positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener negativeListener;
		private CharSequence neutralText;
		private DialogInterface.OnClickListener neutralListener;
		private View view;
		/**
		 * Package-visible so BuilderDialogFragment can forward cancellation.
		 */
		DialogInterface.OnCancelListener cancelListener;
		/**
		 * Applied to the fragment in show(), which passes it on to its dialog.
		 */
		private boolean cancelable = true;

		Builder(FragmentActivity activity) {
			this.activity = activity;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			this.items = items;
			itemListener = listener;
			return this;
		}

		/** Each element is shown by its toString(). */
		public Builder setSingleChoiceItems(List<?> items, int checkedItem, DialogInterface.OnClickListener listener) {
			// select_dialog_singlechoice gives each row a radio button. The list is copied to an
			// array, so later changes to it do not show.
			return setSingleChoiceItems(new ArrayAdapter<Object>(activity,
					android.R.layout.select_dialog_singlechoice, items.toArray()), checkedItem, listener);
		}

		public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
			choiceAdapter = adapter;
			this.checkedItem = checkedItem;
			itemListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
			neutralText = text;
			neutralListener = listener;
			return this;
		}

		/** A "确定" button. */
		public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
			return setPositiveButton("确定", listener);
		}

		/** A "取消" button. */
		public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
			return setNegativeButton("取消", listener);
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			cancelListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public DialogFragment show() {
			BuilderDialogFragment fragment = new BuilderDialogFragment();
			fragment.builder = this;
			// Set on the fragment, because DialogFragment gives its dialog its own cancelable
			// state.
			fragment.setCancelable(cancelable);
			// The tag is always dialog. FragmentManager throws IllegalStateException if this runs
			// after the activity has saved its state.
			fragment.show(activity.getSupportFragmentManager(), "dialog");
			return fragment;
		}

		Dialog create() {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
			if (message != null) {
				builder.setMessage(message);
			}
			if (items != null) {
				builder.setItems(items, itemListener);
			}
			if (choiceAdapter != null) {
				builder.setSingleChoiceItems(choiceAdapter, checkedItem, itemListener);
			}
			if (view != null) {
				builder.setView(view);
			}
			// A button appears only when it has a listener; a button set with a null listener is
			// not shown.
			if (positiveListener != null) {
				builder.setPositiveButton(positiveText, positiveListener);
			}
			if (negativeListener != null) {
				builder.setNegativeButton(negativeText, negativeListener);
			}
			if (neutralListener != null) {
				builder.setNeutralButton(neutralText, neutralListener);
			}
			return builder.create();
		}
	}
}
