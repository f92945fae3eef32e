/*
 * Maps the virtual-file API onto one java.io.File kept for the object's lifetime, handing each
 * query and change to that File or to the FileUtil, FileLister and StreamPumper helpers. The
 * constructors and at() only wrap a path, while fileAt, fileIn and directoryAt also create the
 * entry on disk. Children, parents and listing entries are new LocalVirtualFile objects built from
 * this File plus a name. Because the File is already local, getLocalFile returns it directly and
 * disposeLocalFile has nothing to release. Content is written by saveContent through a truncating
 * buffered stream, and copyContentTo feeds this file's input stream into the target's saveContent.
 */
package com.pririto.base.io.virtual.local;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.file.FileLister;
import com.pririto.base.io.file.FileLocator;
import com.pririto.base.io.file.FileUtil;
import com.pririto.base.io.stream.pump.StreamPumper;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.VirtualFileBase;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Direct connection to the local operating system file handling.
 *
 */
public class LocalVirtualFile extends VirtualFileBase {

	/**
	 * The wrapped path, fixed for the object's lifetime; renameTo and move change the disk but not
	 * this field, so afterwards the object still names the old path.
	 */
	private final File file;

	public LocalVirtualFile(String filename) {
		this(new File(filename));
	}

	public LocalVirtualFile(File f) {
		if (f == null) {
			new Throwable().printStackTrace();
		}
		this.file = f;
	}

	public LocalVirtualFile(Path path) {
		this.file = path.toFile();
	}

	public static LocalVirtualFile forWorkingDirectory() {
		return new LocalVirtualFile(".");
	}

	/**
	 * Resolves the path through FileLocator first, unlike the String constructor, which wraps the
	 * path as given.
	 */
	public static LocalVirtualFile at(String filepath) {
		return new LocalVirtualFile(FileLocator.getFile(filepath));
	}

	/**
	 * Joins with "/", which java.io.File accepts on every platform; e.g. parent /tmp and "a.txt"
	 * give /tmp/a.txt, which is then created on disk along with any missing parents.
	 */
	public static LocalVirtualFile fileIn(File parentDirectory, String fileName) throws IOException {
		return fileAt(parentDirectory.getAbsolutePath() + "/" + fileName);
	}

	public static LocalVirtualFile fileAt(String filepath) throws IOException {
		return new LocalVirtualFile(filepath).createAsFile();
	}

	public static LocalVirtualFile directoryAt(String directoryPath) throws IOException {
		return new LocalVirtualFile(directoryPath).createAsDirectory();
	}

	/**
	 * @throws IOException
	 *                     if file exists but is no file or creation fails
	 */
	@Override
	public LocalVirtualFile createAsFile() throws IOException {
		// Three cases: an existing regular file is returned unchanged, any other existing entry
		// such as a directory fails, and a missing path is created.
		if (this.file.isFile())
			return this; // already exists
		if (this.file.exists())
			throw new IOException("Already exists and is no file " + getName());

		this.createNewFile();
		return this;
	}

	private void createNewFile() throws IOException {
		// getParentFile is null for a bare name like "a.txt", which is then created in the working
		// directory with no mkdirs step; createNewFile returning false, e.g. when the file
		// appeared meanwhile, becomes an IOException.
		File parent = this.file.getParentFile();
		if (parent != null)
			parent.mkdirs();
		boolean success = this.file.createNewFile();
		if (!success)
			throw new IOException("Could not create file " + getName());
	}

	@Override
	public boolean canRead() {
		return getFile().canRead();
	}

	@Override
	public boolean canWrite() {
		return getFile().canWrite();
	}

	@Override
	public void renameTo(String newName) {
		// The new name stays in the same parent directory; a failed rename goes to
		// ensureSuccessWithWarning, not to the ensureSuccess used by move.
		FileUtil.ensureSuccessWithWarning(
				"Error while renaming from " + getFile().getName() + " to " + newName,
				getFile().renameTo(new File(getFile().getParentFile(), newName)));
	}

	@Override
	public void move(final VirtualFile newFile) throws IOException {
		// An existing destination is refused before renaming; the target must supply a
		// java.io.File through getLocalFile, which becomes the rename destination.
		if (newFile.exists()) {
			throw new IOException("Destination file already exists:" + newFile.getAbsoluteName());
		}

		FileUtil.ensureSuccess(
				"Error while renaming from " + getFile().getAbsolutePath() + " to " + newFile.getAbsoluteName(),
				getFile().renameTo(newFile.getLocalFile()));
	}

	@Override
	public long getLastModified() {
		return getFile().lastModified();
	}

	@Override
	public void setLastModified(long millis) {
		FileUtil.ensureSuccessWithWarning(
				"Error while setting timestamp to " + millis,
				getFile().setLastModified(millis));
	}

	@Override
	public boolean isEmptyDirectory() {
		return IterableUtil.isEmpty(listDirectory());
	}

	@Override
	public long getSize() {
		return getFile().length();
	}

	@Override
	public void dispose() throws IOException {
		FileUtil.deleteAll(getLocalFile(), true);
	}

	@Override
	public long saveContent(InputStream in) throws IOException {
		long result = -1;
		// getOutputStream truncates, so existing content is replaced; try-with-resources flushes
		// and closes the buffered stream before the byte count is returned. The input stream is
		// left open for the caller.
		try (OutputStream out = new BufferedOutputStream(getOutputStream())) {
			result = StreamPumper.just().copyBytes(in, out);
		}
		return result;
	}

	@Override
	public FileOutputStream getOutputStream() throws IOException {
		return new FileOutputStream(getFile());
	}

	@Override
	public FileOutputStream getAppendingOutputStream() throws IOException {
		return new FileOutputStream(getFile(), true);
	}

	@Override
	public void copyContentTo(VirtualFile copy) throws IOException {
		// Closes this file's stream after the target has consumed it, so the target's saveContent
		// need not close it.
		try (InputStream in = getInputStream()) {
			copy.saveContent(in);
		}
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new BufferedInputStream(new FileInputStream(getFile()));
	}

	@Override
	public VirtualFile createFile(String name) throws IOException {
		// Only an existing directory can hold the new file; no parent directories are created.
		if (!isDirectory()) {
			throw new IOException("File is not a directory!");
		}

		File newFile = new File(getFile(), name);
		createFileIfItDoesnotExist(newFile);
		return new LocalVirtualFile(newFile);
	}

	private void createFileIfItDoesnotExist(File newFile) throws IOException {
		// An existing entry of that name, even a directory, is accepted and wrapped without error.
		if (!newFile.exists() && !newFile.createNewFile()) {
			throw new IOException("Could not create file:" + newFile.getAbsolutePath());
		}

	}

	@Override
	public boolean isDirectory() {
		return getFile().isDirectory();
	}

	@Override
	public boolean isFile() {
		return getFile().isFile();
	}

	@Override
	public boolean isLocal() {
		return true;
	}

	@Override
	public Iterable<VirtualFile> listDirectory() {
		return listDirectory(null);
	}

	@Override
	public boolean exists() {
		// Checks for a null file, which the File constructor accepts after printing a stack trace.
		File theFile = getFile();
		return null != theFile && theFile.exists();
	}

	@Override
	public Iterable<VirtualFile> listDirectory(VirtualFileFilter filter) {
		List<VirtualFile> virtualFiles = new ArrayList<>();
		// The filter sees each entry as a child wrapper, and a null filter accepts everything.
		// Accepted entries are wrapped again, so the returned objects are not the ones the filter
		// saw.
		File[] files = FileLister.listFiles(
				getFile(),
				pathname -> {
					if (null == filter)
						return true;
					return filter.accept(getChild(pathname.getName()));
				});

		for (File f : files)
			virtualFiles.add(getChild(f.getName()));

		return virtualFiles;
	}

	@Override
	public String getName() {
		return getFile().getName();
	}

	@Override
	public String getAbsoluteName() {
		return getFile().getAbsolutePath();
	}

	@Override
	public VirtualFile getParent() {
		// For a path without a parent component, such as "x", getParentFile is null and the new
		// wrapper holds null.
		return new LocalVirtualFile(getFile().getParentFile());
	}

	@Override
	public VirtualFile getChild(String name) {
		return new LocalVirtualFile(new File(getFile(), name));
	}

	@Override
	public boolean hasChild(String name) {
		return new File(getFile(), name).exists();
	}

	@Override
	public String toString() {
		return getAbsoluteName();
	}

	protected File getFile() {
		return file;
	}

	@Override
	public File getLocalFile() throws IOException {
		return getFile();
	}

	@Override
	public void disposeLocalFile(File localFile) throws IOException {
		// no working copy to handle
	}

	@Override
	public void mkdirs() throws IOException {
		getFile().mkdirs();
	}

	@Override
	public LocalVirtualFile createAsDirectory() throws IOException {
		FileUtil.ensureDirectoryTree(getFile(), false);
		return this;
	}

	@Override
	public String getCanonicalName() throws IOException {
		return getFile().getCanonicalPath();
	}

	public LocalVirtualFile withCreatedParentDirectories() throws IOException {
		// Creates only the parent chain; the file itself stays absent until it is created
		// elsewhere.
		this.getParent().createAsDirectory();

		return this;
	}

	@Override
	public URL getUrl() {
		try {
			// A MalformedURLException is logged and rethrown unchecked, since getUrl declares no
			// checked exception.
			return file.toURI().toURL();
		} catch (MalformedURLException e) {
			getLogger().error("Could not get file URL", e);

			throw new IllegalStateException(e);
		}
	}

	public static Iterable<LocalVirtualFile> from(File... files) {
		List<LocalVirtualFile> result = new ArrayList<>();
		// One wrapper per File, in argument order; an empty argument list yields an empty list.
		for (File each : files) {
			result.add(new LocalVirtualFile(each));
		}
		return result;
	}
}
