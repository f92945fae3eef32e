/*
 * Adapts a ReadOnlyVirtualFile to the full VirtualFile API. Read calls pass straight to the
 * wrapped object, while write calls throw IOException("Read only!"), except setLastModified, which
 * throws UnsupportedOperationException. Results of getChild, getParent and listDirectory come back
 * wrapped in new extenders, so the write guard covers everything reached from this object.
 * createAsFile and createAsDirectory only check, returning this when the wanted kind already
 * exists. canWrite is false whatever the wrapped file reports.
 */
package com.pririto.base.io.virtual.readonly;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.VirtualFileBase;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a readonly file into a full {@link VirtualFile} but will forbid all write operations.
 *
 */
public class ReadOnlyVirtualFileExtender extends VirtualFileBase {
	private static final String READ_ONLY = "Read only!";

	private final ReadOnlyVirtualFile file;

	public ReadOnlyVirtualFileExtender(ReadOnlyVirtualFile file) {
		this.file = file;
	}

	@Override
	public ReadOnlyVirtualFileExtender createAsFile() throws IOException {
		// Nothing can be created, so an existing regular file is the only way to succeed; a
		// missing path or a directory fails.
		if (this.file.exists() && this.file.isFile()) {
			return this;
		}

		throw new IOException(READ_ONLY);
	}

	@Override
	public void move(VirtualFile newFile) throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public boolean canRead() {
		return file.canRead();
	}

	@Override
	public boolean canWrite() {
		return false;
	}

	@Override
	public void copyContentTo(VirtualFile copy) throws IOException {
		// Allowed because copying only reads this file and writes to the target.
		file.copyContentTo(copy);
	}

	@Override
	public void disposeLocalFile(File localFile) throws IOException {
		// Forwarded, since it releases a working copy handed out by getLocalFile rather than
		// changing the wrapped content.
		file.disposeLocalFile(localFile);
	}

	@Override
	public boolean exists() {
		return file.exists();
	}

	@Override
	public String getAbsoluteName() {
		return file.getAbsoluteName();
	}

	@Override
	public VirtualFile getChild(String name) {
		return wrapReadOnlyVirtualFile(file.getChild(name));
	}

	@Override
	public boolean hasChild(String name) {
		return file.hasChild(name);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return file.getInputStream();
	}

	@Override
	public long getLastModified() {
		return file.getLastModified();
	}

	@Override
	public File getLocalFile() throws IOException {
		return file.getLocalFile();
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public VirtualFile getParent() {
		return wrapReadOnlyVirtualFile(file.getParent());
	}

	@Override
	public long getSize() throws IOException {
		return file.getSize();
	}

	@Override
	public boolean isDirectory() {
		return file.isDirectory();
	}

	@Override
	public boolean isEmptyDirectory() {
		return file.isEmptyDirectory();
	}

	@Override
	public boolean isFile() {
		return file.isFile();
	}

	@Override
	public boolean isLocal() {
		return file.isLocal();
	}

	private VirtualFile wrapReadOnlyVirtualFile(ReadOnlyVirtualFile readonlyFile) {
		// Every result gets the write guard, also one that already is a VirtualFile.

		return new ReadOnlyVirtualFileExtender(readonlyFile);
	}

	/**
	 * Builds the list eagerly at call time, giving each element its own extender.
	 */
	private Iterable<VirtualFile> wrapReadOnlyVirtualFiles(Iterable<? extends ReadOnlyVirtualFile> files) {
		List<VirtualFile> result = new ArrayList<>();

		for (ReadOnlyVirtualFile readonlyFile : files) {
			result.add(wrapReadOnlyVirtualFile(readonlyFile));
		}

		return result;
	}

	@Override
	public Iterable<VirtualFile> listDirectory() {
		return wrapReadOnlyVirtualFiles(file.listDirectory());
	}

	@Override
	public Iterable<VirtualFile> listDirectory(VirtualFileFilter filter) {
		return wrapReadOnlyVirtualFiles(file.listDirectory(filter));
	}

	@Override
	public ReadOnlyVirtualFileExtender createAsDirectory() throws IOException {
		// An existing directory is accepted as it is; anything else would need creation and fails.
		if (isDirectory()) {
			return this;
		}

		throw new IOException(READ_ONLY);
	}

	@Override
	public VirtualFile createFile(String name) throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public OutputStream getAppendingOutputStream() throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public long saveContent(InputStream is) throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public void renameTo(String newName) throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public void dispose() throws IOException {
		throw new IOException(READ_ONLY);
	}

	@Override
	public void setLastModified(long millis) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getCanonicalName() throws IOException {
		return file.getCanonicalName();
	}

	@Override
	public URL getUrl() {
		return file.getUrl();
	}
}
