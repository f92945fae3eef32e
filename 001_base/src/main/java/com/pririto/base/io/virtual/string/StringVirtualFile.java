package com.pririto.base.io.virtual.string;

import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.datatypes.collections.iterable.UpcastingIterable;
import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.io.reader.LineBuilder;
import com.pririto.base.io.stream.pump.StreamPumper;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.VirtualFileBase;
import com.pririto.base.io.virtual.filter.VirtualFileFilter;
import com.pririto.base.programming.NotYetImplementedException;
import com.pririto.base.text.Whitespace;
import com.pririto.base.text.parsing.LinesOf;
import com.pririto.base.timing.Clock;
import com.pririto.base.util.EqualsBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A String based implementation of the VirtualFile.
 */
public class StringVirtualFile extends VirtualFileBase implements EqualsBuilder.EqualComparable
{
    /**
     * The base directory. It is the parent directory of all root directories.
     */
    public final static StringVirtualFile BASE_DIR = new StringVirtualFile("")
    {
        // Returning null ends the upward recursion in createAsDirectory and getAbsoluteName, so
        // the base directory is the top of every tree.
        @Override
        public StringVirtualFile getParent()
        {
            return null;
        }
    };

    /**
     * Local name.
     */
    private final String name;

    /**
     * Parent.
     */
    private StringVirtualFile parent;

    /**
     * Children of this directory.
     */
    private final Set<StringVirtualFile> children;

    /**
     * Whether it currently exists as a directory
     */
    private boolean existsAsDirectory;

    /**
     * File content.
     */
    private StringBuilder content;

    /**
     * Flag to indicate if the file exists
     */
    private boolean exists;

    /**
     * Last modified date.
     */
    private long lastModified;

    /**
     * Size of the content.
     */
    private long size;

    /**
     * Is this a windows drive root such as C:.
     */
    private boolean isWindowsRoot;

    /** Current encoding */
    private Charset encoding;

    /**
     * Create a new String based resource.
     * 
     * @param parent
     *            parent.
     * @param name
     *            name of this resource.
     */
    public StringVirtualFile(final String parent, final String name)
    {
        // The parent is a fresh, non-existing instance with no parent of its own.
        this(new StringVirtualFile(parent), name);
    }

    /**
     * Create a new String based resource.
     * 
     * @param parent
     *            parent.
     * @param name
     *            name of this resource.
     * 
     */
    public StringVirtualFile(final StringVirtualFile parent, final String name)
    {
        this(parent, name, false);
    }

    /**
     * Create a new String based resource.
     * 
     * @param parent
     *            parent of this directory.
     * @param name
     *            name of this resource.
     * @param exists
     *            flag indicating if the file exists at this time.
     */
    public StringVirtualFile(final StringVirtualFile parent, final String name, final boolean exists)
    {
        this(name, exists);

        // The parent must be set before addChild, because equality and hash code include the
        // parent. A null parent throws NullPointerException at the next line.
        this.setParent(parent);
        parent.addChild(this);
    }

    /**
     * Create a new String based resource. It will have no parents, so if you want to set one, you have to use the
     * setParent() method.
     * 
     * @param name
     *            name of this resource.
     */
    public StringVirtualFile(final String name)
    {
        this(name, false);
    }

    /**
     * Create a new String based resource. It will have no parents, so if you want to set one, you have to use the
     * setParent() method.
     * 
     * @param name
     *            name of this resource.
     * @param exists
     *            whether this file exists (in memory) or not (yet)
     */
    public StringVirtualFile(final String name, final boolean exists)
    {
        this(name, exists, 0);
    }

    /**
     * Create a new instance with the given name and size.
     * 
     * @param name
     *            name of this resource.
     * @param exists
     *            whether this file exists (in memory) or not (yet); an existing file starts with empty content
     * @param size
     *            initial size
     */
    public StringVirtualFile(final String name, final boolean exists, final long size)
    {
        this(name, exists, size, determineContent(exists));
    }

    /**
     * Create a new instance.
     * 
     * @param name
     *            name of this resource
     * @param exists
     *            whether this file really exists (in memory) or not (yet)
     * @param size
     *            initial size
     * @param content
     *            if the file exists, it can have content which is as well returned by the file
     */
    public StringVirtualFile(final String name, final boolean exists,
        final long size, final String content) throws IllegalArgumentException
    {
        // A non-existing file cannot carry content. Passing null content with exists true leaves
        // it empty.
        if (null != content && !exists)
        {
            throw new IllegalArgumentException("File cannot have content and doesn't exist at the same time");
        }

        this.name = name;
        this.exists = exists;
        this.children = new LinkedHashSet<StringVirtualFile>();
        this.existsAsDirectory = false;
        this.isWindowsRoot = false;
        this.content = new StringBuilder();

        if (null != content)
        {
            this.content.append(content);
        }
        // Size is taken as passed, not derived from content, until correctSize runs. It counts
        // characters: "é" gives size 1 but 2 bytes in UTF-8 from getInputStream.
        this.size = size;
        this.lastModified = 0;
        this.encoding = Encoding.utf8();
    }
    
    /**
     * An existing file with the given content
     * 
     * @param name name
     * @param initialContent content of the file
     * @return new file
     */
    public static StringVirtualFile createFileFromContent(String name, String initialContent)
    {
        // The size is the character count of the content, as correctSize would compute.
        return new StringVirtualFile(name, true, initialContent.length(), initialContent);
    }

    /**
     * {@inheritDoc}
     */
    public Iterable<Object> getValuesToCompare()
    {
        // Two instances are equal when name and parent match, whatever their content or existence.
        // A file and a directory with the same name under one parent are therefore the same set
        // entry.
        List<Object> result = new ArrayList<Object>();
        result.add(this.getName());
        result.add(this.getParent());

        return result;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        return EqualsBuilder.isEqual(this, obj);
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return EqualsBuilder.hashCodeFor(this);
    }
    
    /**
     * Existing files start with empty content and non-existing files with none. Either way the
     * builder is empty.
     */
    private static String determineContent(final boolean exists)
    {
        if (exists)
        {
            return "";
        }
        
        return null;
    }

    /**
     * This fails for a directory or when the parent does not exist. Content of an already existing
     * file is kept.
     */
    public StringVirtualFile createAsFile() throws IOException
    {
        if (this.existsAsDirectory)
        {
            throw new IOException("Already exists and is no file " + this.getName());
        }

        if (!this.getParent().exists())
        {
            throw new IOException("Parent directory does not exist: " + this.getParent().getAbsoluteName());
        }
        
        if (!this.exists)
        {
            this.exists = true;
            this.content = new StringBuilder();
        }
        
        return this;
    }

    /**
     * Get content.
     * 
     * @return content.
     */
    public String getContent()
    {
        return this.content.toString();
    }

    /**
     * Append additional content.
     * 
     * @param additionalContent
     *            content to add.
     */
    public void append(CharSequence additionalContent)
    {
        this.content.append(additionalContent);
        this.correctSize();
    }

    /**
     * Append a line of text
     * 
     * @param line
     *            line to append
     */
    public void appendLine(CharSequence line)
    {
        // The line separator is always "\n", regardless of platform.
        this.append(line + "\n");
    }

    /**
     * Append multiple lines.
     * 
     * @param lines
     *            the lines to add.
     */
    public void appendLines(CharSequence... lines)
    {
        this.appendLines(Arrays.asList(lines));
    }

    /**
     * Append multiple lines.
     * 
     * @param lines
     *            the lines to add.
     */
    public void appendLines(Iterable<CharSequence> lines)
    {
        for (CharSequence each : lines)
        {
            this.appendLine(each);
        }
    }

    public boolean canRead()
    {
        return true;
    }

    public boolean canWrite()
    {
        return true;
    }

    public void renameTo(String newName)
    {
        throw new NotYetImplementedException();
    }

    /**
     * The destination must not exist yet. The source and its children are disposed after the copy.
     */
    public void move(final VirtualFile newFile) throws IOException
    {
        if (newFile.exists())
        {
            throw new IOException("Destination file already exists: " + newFile.getAbsoluteName());
        }

        this.copyContentTo(newFile);
        this.dispose();
    }
    
    @Override
    public void dispose() throws IOException
    {
        // getChildren returns an array copy, so children can remove themselves from this.children
        // while the loop runs.
        for (VirtualFile virtualFile : this.getChildren())
        {
            virtualFile.dispose();
        }
        
        if (null != this.parent)
        {
            // This uses the field, not getParent, so disposing a root entry never touches the base
            // directory's children.
            this.parent.children.remove(this);
        }
        
        this.exists = false;
        this.existsAsDirectory = false;
        this.isWindowsRoot = false;
        this.clear();
    }


    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return this.getAbsoluteName();
    }

    /**
     * Non-existing children count here, unlike in listDirectory.
     */
    public boolean isEmptyDirectory()
    {
        return this.children.isEmpty();
    }

    public void setLastModified(final long millis)
    {
        this.lastModified = millis;
    }

    public long getLastModified()
    {
        return this.lastModified;
    }

    public long getSize()
    {
        return this.size;
    }

    protected void correctSize()
    {
        this.size = this.content.length();
    }

    public void copyContentTo(final VirtualFile copy) throws IOException
    {
        copy.saveContent(this.getInputStream());
    }

    protected void setContentAs(StringBuilder newContent)
    {
        this.content = newContent;
    }
    
    public OutputStream getOutputStream() throws IOException
    {
        // The file exists as soon as the stream is opened. Content is replaced only on close,
        // decoded with the encoding current at that moment. lastModified is not updated.
        this.exists = true;
        return new ByteArrayOutputStream()
        {
            public void close() throws java.io.IOException
            {
                super.close();
                StringVirtualFile.this.setContentAs(new StringBuilder(new String(toByteArray(), currentEncoding())));
                StringVirtualFile.this.correctSize();
            }
        };
    }
    
    /**
     * Get the encoding to use
     * 
     * @return encoding
     */
    protected Charset currentEncoding()
    {
        return this.encoding;
    }
    
    public OutputStream getAppendingOutputStream() throws IOException
    {
        // The decoded bytes are appended only on close. Until then the content is unchanged.
        this.exists = true;
        return new ByteArrayOutputStream()
        {
            public void close() throws java.io.IOException
            {
                super.close();
                StringVirtualFile.this.append(super.toString(currentEncoding().name()));
            }
        };
    }

    public long saveContent(final InputStream is) throws IOException
    {
        this.exists = true;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The whole stream is buffered in memory before decoding. The return value is the
        // character count, not the number of bytes read.
        StreamPumper.just().copyBytes(is, buffer);
        this.setContent(buffer.toString(this.encoding.name()));
        
        return this.getSize();
    }

    public void setContent(final String content)
    {
        this.content = new StringBuilder(content);
        this.setLastModified(Clock.now());
        this.correctSize();
    }
    
    public void setContentFromLines(String... lines)
    {
        LineBuilder buffer = new LineBuilder();
        for (String line : lines)
        {
            buffer.addLine(line);
        }
        
        this.setContent(buffer.toString());
    }

    public StringVirtualFile withContent(String newContent)
    {
        this.setContent(newContent);
        return this;
    }

    public void addChild(final StringVirtualFile child)
    {
        // LinkedHashSet.add keeps an existing equal element, so it is removed first. The new
        // instance then replaces it and moves to the end of the iteration order.
        this.children.remove(child);
        this.children.add(child);
    }

    public void setParent(final StringVirtualFile parent)
    {
        this.parent = parent;
        this.isWindowsRoot = this.determineWindowsRoot();
    }

    /**
     * A directory counts as existing even when the file flag is false.
     */
    public boolean exists()
    {
        boolean result = this.isDirectory();

        return result || this.exists;
    }
    
    public StringVirtualFile createSubDirectory(String newName) throws IOException
    {
        // createFile already marks the entry existing as a file. isFile still returns false once
        // it is a directory.
        StringVirtualFile result = this.createFile(newName);
        result.createAsDirectory();
        return result;
    }

    @Override
    public StringVirtualFile createFile(String newName) throws IOException
    {
        return this.createFile(newName, true);
    }
    
    /**
     * Create a new file in this directory.
     * 
     * @param newName
     *            name of the new file
     * @param isExisting whether the file exists immediately (true) or not yet (false)
     * @return new file.
     * @throws java.io.IOException
     *             if this virtual file does not exist as a directory
     */
    private StringVirtualFile createFile(String newName, boolean isExisting) throws IOException
    {
        // Only an existing directory can receive children.
        if (!this.existsAsDirectory)
        {
            throw new IOException("Directory " + this.getName() + " does not exist.");
        }
        
        StringVirtualFile newFile = new StringVirtualFile(newName, isExisting);
        newFile.setLastModified(Clock.now().getMillis());
        newFile.setParent(this);
        this.addChild(newFile);

        return newFile;
    }

    public void disposeLocalFile(final File localFile) throws IOException
    {
        // nothing to do here
    }

    public String getAbsoluteName()
    {
        // The base directory adds no prefix, so a root entry's absolute name is just its own name.
        if (null != this.getParent() && !BASE_DIR.equals(this.getParent()))
        {
            return this.getParent().getAbsoluteName() + '/' + this.getName();
        }

        return this.name;
    }

    public StringVirtualFile getChild(String childName)
    {
        for (VirtualFile child : this.listDirectory())
        {
            if (childName.equals(child.getName()))
            {
                return (StringVirtualFile) child;
            }
        }

        // An unknown or not yet existing name creates and registers a new, non-existing child. It
        // replaces any earlier equal child, and listDirectory keeps hiding it until it exists.
        return new StringVirtualFile(this, childName);
    }

    public boolean hasChild(String childName)
    {
        for (VirtualFile child : this.listDirectory())
        {
            if (childName.equals(child.getName()))
            {
                return true;
            }
        }

        return false;
    }

    public InputStream getInputStream() throws IOException
    {
        if (!this.exists())
        {
            throw new FileNotFoundException("This string based virtual file doesn't exist (yet): " + this.getAbsoluteName());
        }
        
        if (null == this.content)
        {
            return new ByteArrayInputStream(new byte[0]);
        }
        // Bytes are produced with the encoding current at read time. Changing the encoding between
        // writing and reading changes the bytes returned.
        return new ByteArrayInputStream(this.content.toString().getBytes(this.encoding));
    }

    public File getLocalFile() throws IOException
    {
        throw new FileNotFoundException("This is a StringVirtualFile, it will never return a real file.");
    }

    /**
     * A drive root reports an empty name, but getAbsoluteName still uses the stored name. So a
     * child "a.txt" of root "C:" becomes "C:/a.txt".
     */
    public String getName()
    {
        if (this.isWindowsRoot)
        {
            return "";
        }

        return this.name;
    }

    /**
     * A Windows drive root is a directory directly under the base directory whose name has 2 or 3
     * characters with ':' second, e.g. "C:" or "C:/". Names like "C" or "CD:" do not match.
     */
    protected final boolean determineWindowsRoot()
    {
        if (!this.isDirectory())
        {
            return false;
        }

        if (this.name.length() > 3)
        {
            return false;
        }

        if (null != this.getParent() && BASE_DIR != this.getParent())
        {
            return false;
        }

        if (this.name.length() < 2)
        {
            return false;
        }

        return ':' == this.name.charAt(1);
    }

    public StringVirtualFile getParent()
    {
        if (null == this.parent)
        {
            // A parentless file reports the shared base directory as its parent and marks it as an
            // existing directory, so createAsFile and createFile work on root entries.
            BASE_DIR.existsAsDirectory = true;
            return BASE_DIR;
        }

        return this.parent;
    }

    public boolean isDirectory()
    {
        return this.existsAsDirectory;
    }

    public boolean isFile()
    {
        return !this.isDirectory() && this.exists();
    }

    public boolean isLocal()
    {
        return false;
    }

    private final static class ExistsFileFilter implements VirtualFileFilter
    {
        public boolean accept(VirtualFile f)
        {
            return f.exists();
        }
    }

    private StringVirtualFile[] getChildren()
    {
        return this.children.toArray(new StringVirtualFile[this.children.size()]);
    }

    /**
     * Non-existing children, such as those created by getChild, are hidden.
     */
    public Iterable<VirtualFile> listDirectory()
    {
        return listDirectory(new ExistsFileFilter());
    }

    public Iterable<VirtualFile> listDirectory(VirtualFileFilter filter)
    {
        List<StringVirtualFile> filteredResult = new ArrayList<StringVirtualFile>();
        for (StringVirtualFile file : this.getChildren())
        {
            if (filter.accept(file))
            {
                filteredResult.add(file);
            }
        }

        return new UpcastingIterable<>(filteredResult);
    }

    /**
     * Clear this 'directory'
     */
    public void clear()
    {
        // clear all children
        this.children.clear();
    }

    public StringVirtualFile createAsDirectory()
    {
        // All ancestors up to the base directory become directories too.
        if (null != this.getParent())
        {
            this.getParent().createAsDirectory();
        }

        this.existsAsDirectory = true;
        // This is recomputed here because setParent ran while this was not yet a directory, and
        // the test requires one.
        this.isWindowsRoot = this.determineWindowsRoot();

        return this;
    }

    public String getCanonicalName()
    {
        return this.getAbsoluteName();
    }

    public String dumpContent()
    {
        return this.dumpContent(0);
    }

    /**
     * All children are listed, including non-existing ones, indented four more blanks per
     * directory level.
     */
    protected String dumpContent(final int insets)
    {
        LineBuilder result = new LineBuilder();
        StringVirtualFile[] childFiles = this.getChildren();
        for (StringVirtualFile child : childFiles)
        {
            result.addLine(Whitespace.blanks(insets) + child.getName());
            if (child.isDirectory())
            {
                result.addLine(Whitespace.blanks(insets) + child.dumpContent(insets + 4));
            }
        }

        return result.toString();
    }
    
    public Iterable<String> asLines()
    {
        return new Iterable<String>()
        {
            public Iterator<String> iterator()
            {
                try
                {
                    // Each iterator reopens the content, so the iterable reflects the content at
                    // iteration time. A missing file is logged and yields no lines.
                    return LinesOf.stream(getInputStream());
                }
                catch (IOException e)
                {
                    getLogger().error("Error retrieving input stream from " + StringVirtualFile.this.getClass().getSimpleName(), e);
                    return new EmptyIterable<String>().iterator();
                }
            }
        };
    }

    public URL getUrl()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Change the encoding used to read and write the content.
     * 
     * @param newEncoding
     *            the new encoding
     */
    public void changeEncodingTo(Charset newEncoding)
    {
        // Stored content is characters, so only later reads and writes use the new encoding.
        this.encoding = newEncoding;
    }
    
    /**
     * Each call returns a new existing file of size 0.
     */
    public static StringVirtualFile empty()
    {
        return StringVirtualFile.createFileFromContent("empty", "");
    }
}
