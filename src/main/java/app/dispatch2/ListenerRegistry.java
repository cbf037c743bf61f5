package app.dispatch2;

import K0.c_2;

import M0.d;
import M0.e;

import android.view.View;

/**
 * Forwards each source callback to the listener of the group that created the item. With no group
 * or listener, calls return false or null, or do nothing.
 */
public class ListenerRegistry
		extends RegistryBase
		implements c_2.d,
		c_2.f_2,
		c_2.g,
		c_2.b_2,
		c_2.e {

	public ListenerRegistry(c_2 source) {
		super(source);
	}

	@Override
	public boolean R0(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.longClickListener == null
				? false
				: group.longClickListener.R0(item);
	}

	@Override
	public void a(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.removedListener != null) {
			group.removedListener.a(item);
		}
	}

	@Override
	public void b(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.changedListener != null) {
			group.changedListener.b(item);
		}
	}

	@Override
	public View c(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.viewListener == null
				? null
				: group.viewListener.c(item);
	}

	@Override
	public void d(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.changedListener != null) {
			group.changedListener.d(item);
		}
	}

	@Override
	public View e(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.viewListener == null
				? null
				: group.viewListener.e(item);
	}

	@Override
	public void f(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.changedListener != null) {
			group.changedListener.f(item);
		}
	}

	@Override
	public void g(d item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.addedListener != null) {
			group.addedListener.g(item);
		}
	}

	protected void recycleItem(d item) {
		item.f();
	}

	/**
	 * Every item leaving a group, singly or through unregisterAll, goes through recycleItem.
	 */
	@Override
	protected void onItemRemoved(Object what) {
		this.recycleItem((d)what);
	}

	@Override
	void onReady() {
		c_2 host = source;
		if (host != null) {
			host.k(this);
			host.l(this);
			host.m(this);
			host.n(this);
			host.h(this);
		}

	}

	public ListenerGroup createScope() {
		return this.new ListenerGroup();
	}

	public class ListenerGroup extends RegistrationGroup {
		private c_2.d addedListener;
		private c_2.e removedListener;
		private c_2.f_2 longClickListener;
		private c_2.g changedListener;
		private c_2.b_2 viewListener;

		public ListenerGroup() {
			super();
		}

		/**
		 * Registering ties the item to this group, so its callbacks reach these listeners and
		 * unregisterAll releases it.
		 */
		public d create(e options) {
			d item = source.a(options);
			super.register(item);
			return item;
		}

		public void setAddedListener(c_2.d addedListener) {
			this.addedListener = addedListener;
		}

		public void setRemovedListener(c_2.e removedListener) {
			this.removedListener = removedListener;
		}

		public void setLongClickListener(c_2.f_2 longClickListener) {
			this.longClickListener = longClickListener;
		}
	}
}
