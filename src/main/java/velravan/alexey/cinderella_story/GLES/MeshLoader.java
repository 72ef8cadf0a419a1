/*
 * Loads 3D meshes from SQLite database files shipped as assets, then hands them to the GPU. Models
 * queued with loadModel3D are read one at a time on a background thread started from rendererStep.
 * Each read copies the asset database into the app's databases folder on first use, reads the
 * triangle, vertex, normal and texture tables, and builds float buffers. Loaded models wait in
 * models3DReadyToPassGPU until a later rendererStep, running on the thread that owns the GL
 * context, creates their VBOs. The queues are copy-on-write lists because the loader thread and
 * the render thread both touch them.
 */
package velravan.alexey.cinderella_story.GLES;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.opengl.GLES20;
import android.util.Log;

import velravan.alexey.cinderella_story.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeshLoader {
/**
 * Models waiting to be read; the head is removed only after the loader thread has finished with
 * it.
 */
private final CopyOnWriteArrayList<Model3D> modelsToLoad = new CopyOnWriteArrayList<>();
/**
 * Asset database names already copied by this instance, so openDB copies each file at most once.
 */
public final ArrayList<String> skopirovano = new ArrayList<>();
public static final String TAG = "MeshLoader";
/**
 * Models whose meshes have float buffers but no GPU buffers yet; rendererStep empties it.
 */
public final CopyOnWriteArrayList<Model3D> models3DReadyToPassGPU = new CopyOnWriteArrayList<>();

/**
 * Uniform form that repeats preScale as the x, y and z factor.
 */
public void createBuffers(Mesh mesh, float preScale, Integer vertexCount, boolean invertNormals, float textureScale) {
    createBuffers(mesh,new float[]{preScale,preScale,preScale},vertexCount,invertNormals,textureScale);
}

/**
 * The running loader thread, or null when none runs. It is volatile so the render thread sees the
 * loader clearing it.
 */
public volatile Thread loader;
/**
 * Returns early for meshes whose vertex coordinates already exist, so a second call does not scale
 * or invert the same mesh twice.
 */
public void createBuffers(Mesh mesh, float[] preScale, Integer vertexCount, boolean invertNormals, float textureScale) {
    if (mesh.mVertexCoords != null)
        return;

    // createArrays must come first because scaling, normal inversion and texture scaling all work
    // on the arrays it fills. createFloatBuffers comes last so the buffers hold the adjusted
    // values.
    mesh.createArrays();

    if (preScale != null)
        Mesh.preScale(mesh,preScale);

    if (invertNormals) {
        for (int i = 0; i < mesh.normalVertices.length; i++) {
            mesh.normalVertices[i] *= -1;
        }
    }
    // A factor of 1 is skipped because it changes nothing; a factor of 2 maps a coordinate of 0.5
    // to 1.0.
    if (textureScale != 1f) {
        for (int i = 0; i < mesh.textureVertices.length; i++) {
            mesh.textureVertices[i] *= textureScale;
        }
    }

    mesh.createFloatBuffers();
}

public void createBuffers(List<Mesh> list, float preScale, Integer vertexCount, boolean invertNormals, float textureScale) {
    for (Mesh obj : list) {
        MeshLoader.this.createBuffers(obj, preScale, vertexCount, invertNormals, textureScale);
    }
}

/**
 * A model still on the loader thread stays in modelsToLoad until it finishes, so it counts as not
 * loaded.
 */
public boolean isAllModelsLoaded()
{
    return modelsToLoad.isEmpty() && models3DReadyToPassGPU.isEmpty();
}

/**
 * Reads one mesh from tables named modelName plus _f (nine shorts per row), _v and _n (three
 * shorts), _t (two shorts), and from modelName itself (containersScale, textureScale). Returns
 * null when the _f table is missing or empty, and the frame loops treat that as the end of a
 * numbered sequence.
 */
public Mesh loadMesh(SQLiteDatabase db, String modelName) {


    Mesh mesh = new Mesh();
    Cursor frames;

    try {
        frames = db.query(modelName + "_f", null, null, null, null, null, null);

    } catch (SQLiteException e) {
        return null;
    }

    if (frames.moveToFirst()) {
        do {
            Mesh.TriangleContainer value = mesh.new TriangleContainer();
            value.val = new short[9];
            for (int i = 0; i < 9; i++) {
                value.val[i] = frames.getShort(i);
            }
            mesh.trianglesContainers.add(value);

        } while (frames.moveToNext());
    }

    if (mesh.trianglesContainers.isEmpty()) {
        frames.close();
        return null;
    }

    // A missing _v, _n or _t table throws SQLiteException to the caller; loadframes(Model3D)
    // catches it.
    Cursor vertex = db.query((modelName + "_v"), null, null, null, null, null, null);
    if (vertex.moveToFirst()) {
        do {

            Mesh.ShortContainer value = mesh.new ShortContainer();
            value.val = new short[3];
            // The type tags each container in the one shared list: 0 vertex, 1 normal, 2 texture
            // coordinate.
            value.type = 0;
            for (int i = 0; i < 3; i++) {
                value.val[i] = vertex.getShort(i);
            }
            mesh.containers.add(value);

        } while (vertex.moveToNext());
    }
    Cursor normals = db.query((modelName + "_n"), null, null, null, null, null, null);
    if (normals.moveToFirst()) {
        do {

            Mesh.ShortContainer value = mesh.new ShortContainer();
            value.val = new short[3];
            value.type = 1;
            for (int i = 0; i < 3; i++) {
                value.val[i] = normals.getShort(i);
            }
            mesh.containers.add(value);

        } while (normals.moveToNext());
    }
    Cursor textures = db.query((modelName + "_t"), null, null, null, null, null, null);
    if (textures.moveToFirst()) {
        do {

            Mesh.ShortContainer value = mesh.new ShortContainer();
            value.val = new short[2];
            value.type = 2;
            for (int i = 0; i < 2; i++) {
                value.val[i] = textures.getShort(i);
            }
            mesh.containers.add(value);

        } while (textures.moveToNext());
    }
    // This table is optional. If it is missing, the error is only printed and the mesh keeps its
    // default scales.
    Cursor data = null;
    try {
        data = db.query((modelName), null, null, null, null, null, null);
        if (data.moveToFirst()) {
            mesh.containersScale = data.getFloat(0);
            mesh.textureScale = data.getFloat(1);
        }
    }catch (SQLiteException e){
        e.printStackTrace();
    }


    frames.close();
    vertex.close();
    normals.close();
    textures.close();
    if (data!=null)
    data.close();

    return mesh;
}

/**
 * Opens the database by asset name, reads one mesh, and closes both the database and the helper.
 */
public Mesh loadMesh(String dbPath, String modelName) {
    SQLiteOpenHelper myDB = openDB(dbPath);
    SQLiteDatabase db = myDB.getReadableDatabase();
    Mesh mesh = loadMesh(db, modelName);
    db.close();
    myDB.close();
    return mesh;
}

/**
 * Only queues the model. modelsCount grows with each call and is the denominator of the loading
 * progress in rendererStep.
 */
public void loadModel3D(Model3D model3D){
    modelsToLoad.add(model3D);
    modelsCount++;
}

public int modelsCount;

public ArrayList<Mesh> loadframes(String dbPath, String modelName) {
    ArrayList<Mesh> list = new ArrayList<>();
    loadframes(dbPath, modelName, list);
    return list;
}

public ArrayList<Mesh> loadframes(String dbPath, String modelName, int startIndex) {
    ArrayList<Mesh> list = new ArrayList<>();
    loadframes(dbPath, modelName, list, startIndex);
    return list;
}

/**
 * Fills model3D.meshs, builds their buffers and sets isLoaded. Any failure is reported and leaves
 * isLoaded unset; the finally block closes the database either way.
 */
public void loadframes(Model3D model3D){
    SQLiteDatabase db = null;SQLiteOpenHelper myDB=null;
    try {
        myDB = openDB(model3D.dbName);
        db = myDB.getReadableDatabase();
        // With startIndex 0 and name walk, it reads walk0, walk1 and walk2, then stops at the
        // first missing or empty walk3. A negative startIndex reads only the single mesh named
        // modelNames.
        if (model3D.startIndex>=0) {
            int iter = model3D.startIndex;
            while (true) {
                Mesh returnValue = loadMesh(db, model3D.modelNames + iter);

                if (returnValue == null)
                    break;

                model3D.meshs.add(returnValue);
                iter++;
            }
        }else{
            Mesh returnValue = loadMesh(db, model3D.modelNames);
            if (returnValue != null) {
                Log.e("TMP","mesh.containersScale="+returnValue.containersScale+
                        "  name="+model3D.modelNames+"  "+db.getPath());

                model3D.meshs.add(returnValue);
            }

        }
        // preScale, invertNormals and textureScale apply alike to every frame.
        createBuffers(model3D.meshs, model3D.preScale, null, model3D.invertNormals, model3D.textureScale);

        model3D.isLoaded = true;
    } catch (Throwable e) {
        MyApplication.getMainActivity().getMyAnalitics().sendError(e,"loadframes");
        return;
    }finally {
        if (db!=null) db.close();
        if (myDB!=null) myDB.close();
    }

}

public void loadframes(String dbPath, String modelName, List<Mesh> list) {
    loadframes(dbPath,modelName,list,0);
}

/**
 * Appends frames modelName+startIndex onward until the first missing or empty one, without
 * building buffers.
 */
public void loadframes(String dbPath, String modelName, List<Mesh> list, int startIndex) {
    SQLiteOpenHelper myDB = openDB(dbPath);
    SQLiteDatabase db = myDB.getReadableDatabase();
    int iter =startIndex;
    while (true) {
        Mesh returnValue = loadMesh(db, modelName + iter);

        if (returnValue == null)
            break;

        list.add(returnValue);
        iter++;
    }
    db.close();
    myDB.close();
}

/**
 * On the first request for a name, copies that asset into the app's databases folder, replacing
 * any file already there, then returns a helper for it. Copy errors are reported to analytics, and
 * a helper is still returned.
 */
public SQLiteOpenHelper openDB(String name) {
    String dbPath = MyApplication.getContext().getApplicationInfo().dataDir + "/databases/";
    File dir = new File(dbPath);
    if (!dir.exists()) {//check folder is exist and create
        dir.mkdir();
    }
    try {
        File targetF = new File(dbPath + name);

        // Deleting first makes the file on disk match the packaged asset.
        if (!skopirovano.contains(name)) {
            if (targetF.exists()) {
                targetF.delete();
            }
            InputStream inputStream = MyApplication.getContext().getAssets().open(name);
            targetF.createNewFile();
            OutputStream outputStream = new FileOutputStream(targetF);
            byte[] databaseCopyByteBuffer = new byte[1024];
            int readByte;
            // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            while ((readByte = inputStream.read(databaseCopyByteBuffer)) > 0) {
                outputStream.write(databaseCopyByteBuffer, 0, readByte);
            }
            inputStream.close();
            outputStream.close();
            skopirovano.add(name);
            Log.e(TAG, "copy  " + dbPath + "  " + name);
        }

    } catch (FileNotFoundException e) {
        MyApplication.getMainActivity().getMyAnalitics().sendError(e,"openDB");
    } catch (IOException e) {
        MyApplication.getMainActivity().getMyAnalitics().sendError(e,"openDB");
    }
    return new DBManager(MyApplication.getContext(), name);
}

/**
 * Called on the GL thread. It starts at most one loader thread at a time, which takes the head of
 * the queue. It then uploads the meshes of every ready model into three new GL buffers per mesh.
 */
public void rendererStep()
{
    if (!modelsToLoad.isEmpty() && loader==null) {
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                Model3D model=MeshLoader.this.modelsToLoad.get(0);
                // Names without ".db" go to loadFromJavaClass and are not added to
                // models3DReadyToPassGPU here. A model whose meshes failed to load is not added.
                if (model.dbName.contains(".db")) {
                    MeshLoader.this.loadframes(model);
                    if (model.isLoaded)
                        MeshLoader.this.models3DReadyToPassGPU.add(model);
                }else{
                    model.loadFromJavaClass(MeshLoader.this,model.preScale,model.dbName,model.modelNames,model.startIndex);
                }

                // The model leaves the queue and loader is cleared only after loading, so the next
                // rendererStep starts the next model.
                MeshLoader.this.modelsToLoad.remove(model);
                loader=null;
                // Progress runs from 0 toward 0.95 as the queue empties; 4 still queued of 8 ever
                // queued gives 0.95 - 0.95*4/8 = 0.475.
                MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.loading.loadingText.createText(0.95f-0.95f*MeshLoader.this.modelsToLoad.size()/MeshLoader.this.modelsCount);
            }
        });
        loader.start();
    }

    if (!models3DReadyToPassGPU.isEmpty() ) {
        // Walks backward so that remove(index) does not shift the entries still to visit.
        for (int index = models3DReadyToPassGPU.size() - 1; index >= 0; index--) {
            for (Mesh mesh : models3DReadyToPassGPU.get(index).meshs) {
                // A null index array marks a mesh not yet uploaded, so each mesh gets buffers only
                // once.
                if (mesh.gpBufferuIndexes == null) {
                    mesh.gpBufferuIndexes = new int[3];
                    GLES20.glGenBuffers(3, mesh.gpBufferuIndexes, 0);
                    mesh.createVBO(mesh.gpBufferuIndexes[0], mesh.gpBufferuIndexes[1], mesh.gpBufferuIndexes[2]);
                }
            }
            models3DReadyToPassGPU.get(index).isLoaded = true;
            models3DReadyToPassGPU.remove(index);
        }
    }
}


}
