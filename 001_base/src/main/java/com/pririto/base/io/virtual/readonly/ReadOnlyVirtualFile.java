package com.pririto.base.io.virtual.readonly;

import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.io.virtual.util.FileExtension;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Optional;

/**
 * A read only variant of {@link VirtualFile} to be used in technologies that enforce this semantic.
 * Aside from the semantic definition it provides no additional functionality.
 */
public interface ReadOnlyVirtualFile {

	String getName();

	/**
	 * @return the extension of current file's name, without the dot
	 */
	default String getExtension() {
		return FileExtension.of(getName());
	}

	/**
	 * @param extension the extension to check, without the dot. Case is ignored.
	 * @return true if this file has the given extension
	 */
	default boolean hasExtensionOf(String extension) {
		// Case-insensitive, so "PDF" matches an extension "pdf". A null argument throws
		// NullPointerException.
		return extension.equalsIgnoreCase(getExtension());
	}

	/**
	 * @return true if this file has any kind of extension
	 */
	default boolean hasExtension() {
		// A null extension would count as having one.
		return !"".equals(getExtension());
	}

	/**
	 * @return the name of this file without the extension, if any
	 */
	default String nameWithoutExtension() {
		return FileExtension.removeFrom(getName());

	}

	/**
	 * @return a path string for this file starting from top-most available parent directory
	 */
	String getAbsoluteName();

	/**
	 * @return the parent directory for this File or null if this File has no parent
	 */
	ReadOnlyVirtualFile getParent();

	/**
	 * @param name a file or directory inside this directory
	 * @return the new file or directory
	 */
	ReadOnlyVirtualFile getChild(String name);

	boolean hasChild(String name);

	/**
	 * @return the directory contents or null if this object is no directory
	 */
	Iterable<? extends ReadOnlyVirtualFile> listDirectory();

	Iterable<? extends ReadOnlyVirtualFile> listDirectory(VirtualFileFilter filter);

	boolean isDirectory();

	boolean isFile();

	/**
	 * @return true if the {@link #getLocalFile()} gives a local file semantically,
	 * not a temporary copy which is available due to slow backend communication.
	 */
	boolean isLocal();

	/**
	 * @return an {@link InputStream} for reading the files content. The stream must be closed by the consumer
	 * @throws IOException on problems.
	 */
	InputStream getInputStream() throws IOException;

	/**
	 * @return a {@link File} defining the same content as this {@link VirtualFile}
	 *
	 * @throws IOException on problems.
	 * @see #disposeLocalFile
	 */
	File getLocalFile() throws IOException;

	/**
	 * Dispose a temporary local file representation delivered by {@link #getLocalFile()}
	 * This will delete operations delivering just a local reference to the current file.
	 *
	 * @throws IOException on problems.
	 */
	void disposeLocalFile(File localFile) throws IOException;

	boolean exists();

	void copyContentTo(VirtualFile copy) throws IOException;

	/**
	 * @return the timestamp of this files last modification as it was described by {@link System#currentTimeMillis()}
	 */
	long getLastModified();

	/**
	 * @return date of the files last modification parsed from the last modification timestamp in a {@link LocalDateTime} object
	 */
	default LocalDateTime lastModifiedIn(ZoneId timezone) {
		// Epoch milliseconds; 0, as returned for a non-existing file, maps to the epoch itself.
		return Instant.ofEpochMilli(getLastModified())
				.atZone(timezone)
				.toLocalDateTime();
	}

	/**
	 * @return date of the files last modification parsed from the last modification timestamp in a {@link LocalDateTime} object
	 */
	default LocalDateTime lastModified() {
		// Uses the JVM default zone, so results differ between machines; lastModifiedIn gives a
		// fixed zone.
		return lastModifiedIn(ZoneId.systemDefault());
	}

	/**
	 * @return the size of this file in bytes
	 * @throws IOException on problems, e.g. when this file is not readable
	 */
	long getSize() throws IOException;

	/**
	 * @return true if this 'file' is a directory and it has no children.
	 */
	boolean isEmptyDirectory();

	/**
	 * @return true if this 'file' is a directory and it has children.
	 */
	default boolean hasChildren() {
		// Plain negation, so any implementation whose isEmptyDirectory is false for a regular file
		// makes this true for it.
		return !isEmptyDirectory();
	}

	default boolean isEmptyFile() throws IOException {
		// Also true for a missing file where getSize gives 0, as File.length does in
		// LocalVirtualFile and as NonExistingReadOnlyVirtualFile does.
		return getSize() == 0;
	}

	/**
	 * @return true if the current session has permissions to read this item
	 */
	boolean canRead();

	/**
	 * @return true if the current session has permissions to modify this item
	 */
	boolean canWrite();

	/**
	 * @return a canonical/normalized version of the filename in the filesystem
	 * @throws IOException on problems, e.g. when there is no filesystem underneath this file
	 */
	String getCanonicalName() throws IOException;

	/**
	 * Get the "file" URL
	 *
	 * @return a file url, e.g. "file:/tmp/foo"
	 */
	URL getUrl();

	default Optional<Path> asPath() {
		try {
			// Any runtime failure, e.g. getUrl throwing UnsupportedOperationException or a URI
			// with no matching file system, yields empty.
			return Optional.of(Path.of(getUrl().toURI()));
		} catch (RuntimeException | URISyntaxException e) {
			return Optional.empty();
		}
	}

	/**
	 * @param newExtension the extension to use, without the dot
	 * @return the new file with changed extension
	 */
	default ReadOnlyVirtualFile withOtherExtension(String newExtension) {
		// A sibling obtained through the parent; it is only named, not created, and needs a
		// non-null parent.
		return getParent().getChild(FileExtension.changeFor(getName(), newExtension));
	}
}
