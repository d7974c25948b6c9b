/*
 * Static file helpers for deleting, creating directories, listing names, writing and reading text,
 * copying files and trees, splitting names and renaming. Deletion comes in two families:
 * deleteRecursively and deleteFileByPath skip failures quietly, while deleteRecursivelyOrThrow and
 * deleteFileOrThrow stop at the first failed delete with an IOException. copyDirectory walks the
 * source tree, creates each subdirectory through ensureDirectory and copies each file with
 * copyFile. The write helpers catch every exception and only print it, so callers cannot tell
 * whether a write succeeded.
 */
package com.bribetro.azlds.common.utils;

import android.os.Environment;

import com.bribetro.azlds.common.constant.ConfigConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * 文件操作工具类
 * 
 * @file FileUtil.java
 * @package com.bribetro.azlds.common.utils
 * 
 */
public class FileUtil {
	
	/**
	 * Alias for File.separator used when building child paths.
	 */
	public static final String separator =  File.separator;

	/**
	 * 递归删除目录下的所有文件
	 * 
	 * @param path
	 *            （文件夹details）
	 * @throws IOException
	 */
	public static void deleteRecursively(String path) throws IOException {

		// A missing path is a no-op; each entry is removed before the directory itself.
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; ++i) {
			if (files[i].isDirectory()) {
				// A subdirectory is emptied first, then deleted in the same pass, because
				// File.delete does not remove a non-empty directory.
				deleteRecursively(path + "/" + files[i].getName());
			}
			deleteFileByPath(path + "/" + files[i].getName());
		}
		// The directory's own delete result is ignored, so a leftover entry leaves the tree in
		// place without any error.
		deleteFileByPath(path);
	}

	/**
	 * 删除文件
	 * 
	 * @param file
	 */
	public static void deleteFile(File file) {
		// Null or missing files are ignored, and a failed delete goes unreported.
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 */
	public static void deleteFileByPath(String path) {
		File file = new File(path);
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 创建文件夹
	 * 
	 * @param pathName
	 * @return
	 */
	public static File createDirectory(String pathName) {
		File dir = new File(pathName);
		if (!dir.exists()) {
			// The File is returned whether or not mkdirs worked, so callers cannot tell that
			// creation failed.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 列出目录下所有的文件名
	 * 
	 * @param dir
	 * @return
	 */
	public static List<String> listFileNames(String dir) {

		// The directory is created if absent, so a new directory gives an empty list; only names
		// are returned, subdirectories included.
		File file = createDirectory(dir);
		File[] filePathList = file.listFiles();

		List<String> list = new ArrayList<String>();
		if (filePathList != null && filePathList.length != 0) {
			for (int i = 0; i < filePathList.length; i++) {
				list.add(filePathList[i].getName());
			}
		}

		return list;
	}

	/**
	 * 将lines写入到path文件里
	 * 
	 * @param path
	 * @param lines
	 */
	public static void writeLinesToFile(String dir, String path,
			List<String> lines) {

		// dir is taken relative to external storage, and path is the file name inside it.
		dir = Environment.getExternalStorageDirectory() + "/" + dir;

		File physicalDirectory = new File(dir);
		if (!physicalDirectory.exists()) {
			physicalDirectory.mkdirs();
		}

		File physicalFile = new File(dir, path);

		FileWriter fw = null;
		BufferedWriter fb = null;
		PrintWriter out = null;
		try {
			// FileWriter without append replaces any existing content.
			fw = new FileWriter(physicalFile);
			fb = new BufferedWriter(fw);
			out = new PrintWriter(fb);

			for (int i = 0; i < lines.size(); ++i) {
				// The added "\n" and println's own line end give a blank line after each entry,
				// e.g. ["a","b"] becomes "a\n\nb\n\n" where the line separator is "\n".
				out.println(lines.get(i) + "\n");
			}
			out.close();

			fb.close();
			fw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将line写入到path文件里
	 * 
	 * @param path
	 * @param line
	 */
	public static void writeStringToFile(String dir, String path, String line) {

		// Unlike writeLinesToFile, dir is used as given and is not placed under external storage.
		File physicalDirectory = new File(dir);
		if (!physicalDirectory.exists()) {
			physicalDirectory.mkdirs();
		}

		File physicalFile = new File(dir, path);
		
		FileWriter fw = null;
		BufferedWriter fb = null;
		PrintWriter out = null;
		try {
			// An existing file is overwritten, and its content becomes line plus one line
			// separator.
			fw = new FileWriter(physicalFile);
			fb = new BufferedWriter(fw);
			out = new PrintWriter(fb);

			out.println(line);

			out.close();

			fb.close();
			fw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isFileExists(String filePath) {

		// Also true for a directory at that path.
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将文件读成字符串
	 * 
	 * @param filePath
	 * @return
	 */
	public static String readFileToString(String filePath) {

		FileInputStream fis;
		String res = "";
		try {
			fis = new FileInputStream(filePath);
			// The buffer is sized from available() and filled with a single read, then decoded as
			// UTF-8.
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fis.close();
		} catch (Exception e) {
			// Any failure, such as a missing file, gives back "".
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Copy the folder to the destiny folder
	 * 
	 * @param sourceDir
	 * @param targetDir
	 * @throws IOException
	 */
	public static void copyDirectory(String sourceDir, String targetDir)
			throws IOException {
		// The target directory is created first, and a FileNotFoundException is thrown if that
		// fails.
		File creareDir = new File(targetDir);
		if (!creareDir.exists()) {
			if (!creareDir.mkdirs())
				throw new FileNotFoundException("Can't create the targDir: "
						+ targetDir + "!!!");
		}

		File srcDir = new File(sourceDir);
		File[] dirs = srcDir.listFiles();
		for (int i = 0; i < dirs.length; i++) {
			if (dirs[i].isDirectory()) {
				// Each subdirectory is created under the target before recursing into it; files at
				// the same level go to copyFile.
				if (!ensureDirectory(targetDir + File.separator
						+ dirs[i].getName()))
					throw new FileNotFoundException("create dir error:"
							+ targetDir + dirs[i].getName());
				copyDirectory(sourceDir + separator + dirs[i].getName(),
						targetDir + separator + dirs[i].getName());

			} else {
				copyFile(sourceDir + separator + dirs[i].getName(), targetDir
						+ separator + dirs[i].getName());
			}
		}
	}

	private static boolean ensureDirectory(String dir)
			throws FileNotFoundException {
		// Returns true or throws; it never returns false.
		File creareDir = new File(dir);
		if (!creareDir.exists()) {
			if (!creareDir.mkdirs())
				throw new FileNotFoundException("Can't create the targDir: "
						+ dir + "!!!");
		}

		return true;
	}

	/**
	 * @param srcPath
	 * @param targetPath
	 * @throws IOException
	 */
	public static void copyFile(String srcPath, String targetPath)
			throws IOException {

		// Both streams close through try-with-resources even if the transfer throws; an existing
		// target file is truncated.
		try (FileInputStream srcFis = new FileInputStream(srcPath);
				FileOutputStream srcFos = new FileOutputStream(targetPath)) {
			FileChannel readfrom = srcFis.getChannel();
			FileChannel writeto = srcFos.getChannel();
			// The transfer starts at offset 0 and asks for the whole source size.
			readfrom.transferTo(0, readfrom.size(), writeto);
		}
	}

	/**
	 * 递归删除目录下的所有文件
	 * 
	 * @param path
	 *            （文件夹details）
	 * @throws IOException
	 */
	public static void deleteRecursivelyOrThrow(String path) throws IOException {

		// Same child-first order as deleteRecursively, but the first delete that fails throws and
		// leaves the rest in place.
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; ++i) {
			if (files[i].isDirectory()) {
				deleteRecursivelyOrThrow(path + separator
						+ files[i].getName());
			}
			deleteFileOrThrow(path + separator + files[i].getName());
		}
		deleteFileOrThrow(path);

	}

	public static boolean deleteFileOrThrow(String path) throws IOException {
		File f = new File(path);
		// A missing file also throws, since delete returns false for it.
		if (!f.delete())
			throw new IOException("Can't delete file:" + path);
		return true;
	}

	public static String removeExtension(String fileName) {
		// "photo.v1.jpg" gives "photo.v1"; a name with no dot makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		return fileName.substring(0, fileName.lastIndexOf("."));
	}

	public static String getFileExtension(String path) {
		if (path != null && path.contains(".")) {
			// The dot is kept: "a/b.jpg" gives ".jpg"; a dot in a directory name also counts, so
			// "d.v/file" gives ".v/file".
			return path.substring(path.lastIndexOf("."));
		}
		return "";
	}

	public static String getFileName(String filePath) {
		// With no separator, lastIndexOf gives -1, so the whole string is returned.
		return filePath.substring(
				filePath.lastIndexOf(File.separator) + 1, filePath.length());
	}
	
	
	
	/**
	 * 将文件拷贝到指定文件目录
	 * @param srcPath
	 * @param targetPath
	 * @throws IOException
	 */
	public static void copyFileCreatingDirs(String srcPath, String targetPath)
			throws IOException {

		
		// subDir is the part after the last "/". For "/x/y/a.jpg" that is "a.jpg", and a directory
		// of that name is made under ConfigConstant.PIC_DIR, unless that is the target file itself.
		String subDir = targetPath.substring(targetPath.lastIndexOf("/") + 1, targetPath.length());
		// Parent directories of the target are created before the source is checked, so they exist
		// even when nothing is copied.
		File parentPath = new File(targetPath).getParentFile();
		if (!parentPath.exists()) {
			parentPath.mkdirs();
		}
			File f1 = new File(ConfigConstant.PIC_DIR, subDir);
			if (!f1.exists() && !f1.equals(new File(targetPath))) {
				f1.mkdir();
			}
		
		File file = new File(srcPath);
		// A missing source returns quietly, with no exception.
		if (!file.exists()) {
			return;
		}

		try (InputStream fosfrom = new FileInputStream(srcPath);
				FileOutputStream fosto = new FileOutputStream(targetPath)) {
			byte bt[] = new byte[1444];
			int c;
			// Only the c bytes read each time are written, so a short last chunk adds no extra
			// bytes.
			while ((c = fosfrom.read(bt)) != -1) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}
		}
		
	}

	/**
     * 文件重命名
     * @param path 文件路径
     * @param newname 新文件名
     */
    public static  String renameFile(String path,String newname){
        // The new name is placed in the same parent directory. The original path is returned when
        // the file is missing or renameTo fails, so comparing the result with path shows whether
        // the rename happened.
        System.out.println("rename="+path+"===="+"newName="+newname);
        File file=new File(path);
        if(!file.exists()){
            return path;
        }
        String parentPath=file.getParent();
        if (file.renameTo(new File(parentPath + File.separator + newname))) {
        	return parentPath + File.separator + newname;
        }else {
        	return path;
        }
    	
    }

}
