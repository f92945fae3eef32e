package com.pririto.base.io.virtual.readonly;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Represents a read only {@link ReadOnlyVirtualFile} that does not exist. It is always empty, of size zero bytes and
 * attempts to retrieve an {@link InputStream} will throw an {@link IOException}.
 * {@link #isLocal()} always returns <code>false</code>.
 *
 */
public class NonExistingReadOnlyVirtualFile extends ReadOnlyVirtualFileBase {

	/**
	 * May itself be a non-existing file, so getChild chains build names that exist nowhere.
	 */
	private final ReadOnlyVirtualFile parent;
	private final String name;

	public NonExistingReadOnlyVirtualFile(ReadOnlyVirtualFile parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	@Override
	public boolean canRead() {
		return false;
	}

	@Override
	public boolean canWrite() {
		return false;
	}

	@Override
	public void copyContentTo(VirtualFile copy) throws IOException {
		throw new IOException("Cannot read from non-existent file: " + getAbsoluteName());
	}

	/**
	 * Nothing to dispose, since getLocalFile never hands out a file.
	 */
	@Override
	public void disposeLocalFile(File localFile) throws IOException {
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public String getAbsoluteName() {
		// Uses the parent's absolute name, so the full chain of ancestors is kept.
		// The parent must be non-null here.
		return getParent().getAbsoluteName() + '/' + getName();
	}

	@Override
	public ReadOnlyVirtualFile getChild(String childName) {
		return new NonExistingReadOnlyVirtualFile(this, childName);
	}

	@Override
	public boolean hasChild(String childName) {
		return false;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		throw new IOException("Cannot obtain InputStream from non-existent file: " + getAbsoluteName());
	}

	@Override
	public long getLastModified() {
		// 0 maps to the start of the epoch in lastModified().
		return 0;
	}

	@Override
	public File getLocalFile() throws IOException {
		throw new IOException("There is no local file of this non-existent file: " + getAbsoluteName());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ReadOnlyVirtualFile getParent() {
		return parent;
	}

	@Override
	public long getSize() {
		return 0;
	}

	@Override
	public boolean isDirectory() {
		return false;
	}

	@Override
	public boolean isEmptyDirectory() {
		// Reports an empty directory although isDirectory is false, so hasChildren() is false.
		return true;
	}

	@Override
	public boolean isFile() {
		return false;
	}

	@Override
	public boolean isLocal() {
		return false;
	}

	@Override
	public Iterable<ReadOnlyVirtualFile> listDirectory() {
		return new EmptyIterable<>();
	}

	@Override
	public Iterable<ReadOnlyVirtualFile> listDirectory(VirtualFileFilter filter) {
		return new EmptyIterable<>();
	}

	@Override
	public String getCanonicalName() throws IOException {
		// There is no file system to normalize against, so this equals the absolute name.
		return getAbsoluteName();
	}

	@Override
	public URL getUrl() {
		throw new UnsupportedOperationException();
	}
}
