/*
 * Wraps a read-only virtual file and forwards every call to it, running the Delay first on calls
 * that read content, list directories, check children, or query size, modification time, emptiness
 * or permissions. Name, type, existence, canonical name and URL queries pass straight through
 * without a delay. Parent, child and listed entries come back wrapped again with the same Delay,
 * so navigating from a slowed file stays slowed.
 */
package com.pririto.base.io.virtual.feature;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.io.virtual.readonly.ReadOnlyVirtualFile;
import com.pririto.base.io.virtual.readonly.ReadOnlyVirtualFileBase;
import com.pririto.base.threading.delay.Delay;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Decorator that slows operations down.
 */
public class ReadOnlyFileDelayer extends ReadOnlyVirtualFileBase {
	private final ReadOnlyVirtualFile original;
	/**
	 * One Delay instance is passed to every wrapper created by decorated, so all entries reached
	 * from this file share it.
	 */
	private final Delay delay;

	public ReadOnlyFileDelayer(ReadOnlyVirtualFile original, Delay delay) {
		this.original = original;
		this.delay = delay;
	}

	protected ReadOnlyVirtualFile decorated(ReadOnlyVirtualFile file) {
		return new ReadOnlyFileDelayer(file, delay);
	}

	/**
	 * Copies into a new list and wraps each element right away; a listing of three entries yields
	 * three new wrappers.
	 */
	protected Iterable<ReadOnlyVirtualFile> decorated(Iterable<? extends ReadOnlyVirtualFile> files) {
		List<ReadOnlyVirtualFile> result = new ArrayList<ReadOnlyVirtualFile>();
		for (ReadOnlyVirtualFile current : files) {
			result.add(decorated(current));
		}
		return result;
	}

	protected ReadOnlyVirtualFile original() {
		return original;
	}

	/**
	 * Slowed methods call this before forwarding, so the delay is spent even when the wrapped call
	 * then throws.
	 */
	protected void delay() {
		delay.performComplete();
	}

	@Override
	public ReadOnlyVirtualFile getParent() {
		// Navigation itself is not delayed; only the later slowed calls on the returned wrapper
		// are.
		return decorated(original().getParent());
	}

	@Override
	public ReadOnlyVirtualFile getChild(String name) {
		return decorated(original().getChild(name));
	}

	@Override
	public boolean hasChild(String name) {
		delay();
		return original().hasChild(name);
	}

	@Override
	public String getName() {
		return original().getName();
	}

	@Override
	public String getAbsoluteName() {
		return original().getAbsoluteName();
	}

	@Override
	public Iterable<ReadOnlyVirtualFile> listDirectory() {
		// One delay per listing, not one per entry.
		delay();
		return decorated(original().listDirectory());
	}

	@Override
	public Iterable<ReadOnlyVirtualFile> listDirectory(VirtualFileFilter filter) {
		delay();
		return decorated(original().listDirectory(filter));
	}

	@Override
	public boolean isDirectory() {
		return original().isDirectory();
	}

	@Override
	public boolean isFile() {
		return original().isFile();
	}

	@Override
	public boolean isLocal() {
		return original().isLocal();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		delay();
		return original().getInputStream();
	}

	@Override
	public File getLocalFile() throws IOException {
		delay();
		return original().getLocalFile();
	}

	@Override
	public void disposeLocalFile(File localFile) throws IOException {
		// Handing back the local copy is slowed just like obtaining it through getLocalFile.
		delay();
		original().disposeLocalFile(localFile);
	}

	@Override
	public boolean exists() {
		return original().exists();
	}

	@Override
	public void copyContentTo(VirtualFile copy) throws IOException {
		delay();
		original().copyContentTo(copy);
	}

	@Override
	public long getLastModified() {
		delay();
		return original().getLastModified();
	}

	@Override
	public long getSize() throws IOException {
		delay();
		return original().getSize();
	}

	@Override
	public boolean isEmptyDirectory() {
		delay();
		return original().isEmptyDirectory();
	}

	@Override
	public boolean canRead() {
		delay();
		return original().canRead();
	}

	@Override
	public boolean canWrite() {
		delay();
		return original().canWrite();
	}

	@Override
	public String getCanonicalName() throws IOException {
		return original().getCanonicalName();
	}

	@Override
	public URL getUrl() {
		return original().getUrl();
	}
}
