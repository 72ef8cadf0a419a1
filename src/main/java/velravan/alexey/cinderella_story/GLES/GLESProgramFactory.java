/*
 * Builds GLSL programs from a vertex template and a fragment template. Each plugin attached to a
 * GLESProgram edits the template text at marker comments, then looks up its own attribute and
 * uniform locations after linking. Drawing runs useProgram() first, which activates the program,
 * resets per-frame plugin state and sends the view-projection matrix. Then drawNodes binds the
 * position buffer, lets each plugin feed its data for the batch and for every node, issues the
 * draw, and lets plugins disable their attribute arrays. Plugins run in construction order, and
 * several depend on text an earlier plugin inserted. Static helpers build and edit 4x4 model
 * matrices with android.opengl.Matrix.
 */
package velravan.alexey.cinderella_story.GLES;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;

import java.util.ArrayList;

/**
 * Holds the camera matrices and light position shared by every program it creates, the marker
 * strings plugins search for, and the program that was activated last.
 */
public class GLESProgramFactory {
    /**
     * Set by GLESProgram.useProgram(). passVBO reads the position attribute from it, so a
     * program's draw calls must follow its own useProgram().
     */
    public GLESProgram currentProgram;



    /**
     * View-projection matrix shared by the programs; each program passes it to its shader in useProgram().
     */
    public float[] mViewProectionMatrix_FromMyRanderer = new float[16];
    public float[] mViewMatrix = new float[16];
    public float[] mProjectionMatrix = new float[16];
    /**
     * Light position that AmbilightPlugin sends as u_AmbientLightPosition, once after each
     * useProgram(). The default puts the light at the origin.
     */
    public float[] ambiLightPosition = new float[]{0,0,0};

    // Marker comments in the shader templates where plugins insert their code
    private final String allAttributesField = "//allAttributes";
    private final String allVaringsField = "//allVarings";
    private final String allUniformsField = "//allUniforms";
    private final String passVarings ="//passAllVarings";
    private final String pixelColorModifications = "//allPixelColorModifications";
    private final String allPositionModifications = "//allPositionModifications";
    private final String allColorModifications = "//allColorModifications";
    private final String allModelModifications = "//allModelModifications";
    /**
     * Marker in the vertex template after which each VertexSpotLight inserts its lighting block.
     */
    private final String SpotLightsField = "//SpotLights";
    private final String AllNormalModificationsField ="//AllNormalModifications";
    /**
     * TexturedPlugin and Iskri write this marker when they replace the placeholder pixelColor
     * line. Water_Drop and Water_FonWave insert their code after it.
     */
    private final String AlltextureModifications ="//AlltextureModifications";

    /**
     * One linked shader program plus the plugins that shaped it. Every plugin must be constructed
     * before compile(), because plugins only edit shader text during compile(), and a GL context
     * must be current for it.
     */
    public class GLESProgram {
        private int mProgramHandle;

        private int mViewProectionMatrixUniform;
        /**
         * Holds a reference to the factory's array, not a copy. New values written into that array
         * reach every program on its next useProgram(); assigning a new array to either field
         * breaks that link.
         */
        public float[] mViewProectionMatrix = mViewProectionMatrix_FromMyRanderer;

        private int mPositionAttribute;
        private int mModelMatrixUniform;

        public String name;
        /**
         * Plugins in construction order. This order fixes the order in which they edit shader text
         * and receive draw callbacks.
         */
        public ArrayList<Plugin> plugins = new ArrayList<>();

        /**
         * Filled by the VertexSpotLight and Water_Drop constructors. A plugin's position in its
         * list decides which uniform name it gets.
         */
        public ArrayList<VertexSpotLight> spotLightPlugins = new ArrayList<>();
        public ArrayList<Water_Drop> waterDropPlugins = new ArrayList<>();
        public UITexturedPlugin uiTexturedPlugin;

        /**
         * Base size in pixels that Iskri sends as uPointSize. Its shader scales it by a phase in
         * 0..1 and divides it by the clip-space w.
         */
        public float pointSize = 150f;
        /**
         * Primitive type passed to glDrawArrays. Iskri.afterCompile switches it to GL_POINTS.
         */
        public int drawMode = GLES20.GL_TRIANGLES;


        /**
         * Draws the given number of vertices, starting at index 0, with whatever attributes and
         * uniforms are bound at that moment.
         */
        public void draw(int vertexes) {
            GLES20.glDrawArrays(drawMode, 0,vertexes);
        }

        /**
         * Draws every node in the array as one batch. The mesh, frame and batch-wide plugin data
         * come from the node at index 0; only the model matrix and per-node plugin data change
         * from node to node. An empty array, or a first node whose model is unloaded or has no
         * meshes, draws nothing.
         */
        public void drawNodes(SparseArray<Node> uiNodes) {
            if (uiNodes.size() == 0) return;

            if (uiNodes.valueAt(0).model3D.isLoaded&&!uiNodes.valueAt(0).model3D.meshs.isEmpty()) {
                // The position buffer and batch-wide attributes are bound once, before the loop,
                // since every node in the batch reuses them.
                passVBO(uiNodes.valueAt(0).model3D.meshs.get(uiNodes.valueAt(0).frame));
                for (Plugin plugin : plugins) {
                    plugin.loadDataForAllNodes(uiNodes.valueAt(0));
                }
                for (int i = 0; i < uiNodes.size(); i++) {

                    for (Plugin plugin : plugins) {
                        plugin.loadDataForEachNode(uiNodes.valueAt(i));
                    }

                    // The model matrix is sent after the per-node plugin data. All of it has to be
                    // in place before draw() for this node.
                    GLES20.glUniformMatrix4fv(mModelMatrixUniform, 1, false, uiNodes.valueAt(i).modelMatrix, 0);
                    // Every node is drawn with the first node's geometry and vertex count, so a
                    // batch must hold nodes that share one model and frame.
                    draw(uiNodes.valueAt(0).model3D.meshs.get(uiNodes.valueAt(0).frame).vertexes);
                }

                // After the batch, plugins disable the attribute arrays they enabled, so arrays
                // left enabled do not carry over into the next draw.
                for (Plugin plugin : plugins) {
                    plugin.doAfter();
                }

                // The position array is disabled last; passVBO enables it again on the next draw.
                GLES20.glDisableVertexAttribArray(mPositionAttribute);
            }
        }
        /**
         * Same as drawNodes, but walks the array from the highest index down to 0. SparseArray
         * orders values by ascending key, so nodes are drawn in descending key order; this matters
         * wherever blending or depth makes draw order visible.
         */
        public void drawNodesBack(SparseArray<Node> uiNodes) {
            if (uiNodes.size() == 0) return;

            if (uiNodes.valueAt(0).model3D.isLoaded&&!uiNodes.valueAt(0).model3D.meshs.isEmpty()) {
                passVBO(uiNodes.valueAt(0).model3D.meshs.get(uiNodes.valueAt(0).frame));
                for (Plugin plugin : plugins) {
                    plugin.loadDataForAllNodes(uiNodes.valueAt(0));
                }
                for (int i = uiNodes.size()-1; i >= 0; i--) {

                    for (Plugin plugin : plugins) {
                        plugin.loadDataForEachNode(uiNodes.valueAt(i));
                    }

                    GLES20.glUniformMatrix4fv(mModelMatrixUniform, 1, false, uiNodes.valueAt(i).modelMatrix, 0);
                    draw(uiNodes.valueAt(0).model3D.meshs.get(uiNodes.valueAt(0).frame).vertexes);
                }

                for (Plugin plugin : plugins) {
                    plugin.doAfter();
                }

                GLES20.glDisableVertexAttribArray(mPositionAttribute);
            }
        }

        /**
         * Draws one node with its own mesh frame. Each plugin gets its batch-wide and per-node
         * calls back to back, so for a single node the two hooks together supply all of that
         * plugin's data.
         */
        public void drawNodes(Node node) {
            Model3D model3D = node.model3D;

            if (model3D.isLoaded&&!model3D.meshs.isEmpty()) {
                // Unlike the batch path, the model matrix is sent first. Nothing else sets this
                // uniform before draw(), so the order has no effect here.
                GLES20.glUniformMatrix4fv(mModelMatrixUniform, 1, false, node.modelMatrix, 0);
                passVBO(node.model3D.meshs.get(node.frame));
                for (Plugin plugin : plugins) {
                    plugin.loadDataForAllNodes(node);
                    plugin.loadDataForEachNode(node);
                }

                draw(node.model3D.meshs.get(node.frame).vertexes);

                for (Plugin plugin : plugins) {
                    plugin.doAfter();
                }

                GLES20.glDisableVertexAttribArray(mPositionAttribute);
            }

        }

        /**
         * Points the position attribute at buffer slot 0 of the mesh: 3 floats per vertex, a
         * 12-byte stride (3 × 4 bytes), offset 0. The attribute location is read from
         * currentProgram, so this program must be the one last passed to useProgram().
         * glVertexAttribPointer records the buffer bound at call time, so unbinding
         * GL_ARRAY_BUFFER afterwards keeps the pointer valid.
         */
        private void passVBO(Mesh mesh) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpBufferuIndexes[0]);
            GLES20.glEnableVertexAttribArray(currentProgram.mPositionAttribute);
            GLES20.glVertexAttribPointer(currentProgram.mPositionAttribute, 3, GLES20.GL_FLOAT, false, 12, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        /**
         * Builds both shader sources from the templates, compiles and links them, then lets each
         * plugin look up its locations. afterCompile has to follow linking, because locations only
         * exist in a linked program. The glGetError value at the end is only logged.
         */
        public void compile() {

            final String vertexShader = createVertexShader();
            final String fragmentShader = createFragmentShader();
            Log.i(name+" VertexSHADER",vertexShader);
            Log.i(name+" FragmentSHADER",fragmentShader);
            final int vertexShaderHandle = ShaderHelperASD.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
            final int fragmentShaderHandle = ShaderHelperASD.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

            // The empty name array binds no attribute locations before linking, so every location
            // is queried afterwards.
            mProgramHandle = ShaderHelperASD.createAndLinkProgram(vertexShaderHandle, fragmentShaderHandle,
                    new String[]{} );

            for (Plugin plugin:plugins){
                plugin.afterCompile();
            }

            // A name the shader lacks, or one the compiler removed as unused, gives a location of
            // -1.
            mPositionAttribute = GLES20.glGetAttribLocation(mProgramHandle, "a_Position");
            mViewProectionMatrixUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_mViewProectionMatrix");
            mModelMatrixUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_ModelMatrix");

            Log.d("GLES","compile program error:"+GLES20.glGetError());

        }

        /**
         * Reads the template fresh on every call and applies each plugin's edit in list order, so
         * a plugin can rely on text inserted by any plugin constructed before it. Every insert
         * lands right after its marker, so among lines placed at the same marker, the latest
         * plugin's line comes first in the source.
         */
        private String createVertexShader() {

            StringBuilder shaderString = new StringBuilder(RawResourceReaderASD.readTextFileFromRawResource(MyApplication.getContext(),R.raw.vertex_shader_template));

            for (Plugin plugin:plugins){
                plugin.vertexShaderModify(shaderString);
            }

            return shaderString.toString();

        }

        /**
         * Same process for the fragment template. A varying a plugin declares here also has to be
         * declared in the vertex shader with the same type, or linking fails.
         */
        private String createFragmentShader() {

            StringBuilder shaderString = new StringBuilder(RawResourceReaderASD.readTextFileFromRawResource(MyApplication.getContext(),R.raw.fragment_shader_template));

            for (Plugin plugin:plugins){
                plugin.fragmentShaderModify(shaderString);
            }

            return shaderString.toString();

        }

        /**
         * Base for shader extensions. The constructor appends the plugin to the enclosing program,
         * so plugins are created as program.new SomePlugin() before compile(). Hooks run in this
         * order: shader edits during compile, afterCompile after linking, useProgram once per
         * activation, loadDataForAllNodes once per batch, loadDataForEachNode per node, and
         * doAfter once the batch is drawn.
         */
        public abstract class Plugin {
            public Plugin(){
                GLESProgram.this.plugins.add(this);
            }
            public abstract void vertexShaderModify(StringBuilder sb);
            public abstract void fragmentShaderModify(StringBuilder sb);
            public abstract void afterCompile();

            public abstract void loadDataForAllNodes(Node node);
            public abstract void loadDataForEachNode(Node node);
            public abstract void useProgram();

            public abstract void doAfter();
        }


        /**
         * Adds per-vertex diffuse light from ambiLightPosition. Its colour edit searches for the
         * vertexColor line that ColoredPlugin inserts, so a ColoredPlugin must be constructed
         * earlier. SubFrames and RotatedAround edit lines this plugin adds, so they must be
         * constructed later.
         */
        public class AmbilightPlugin extends Plugin {

            /**
             * Public so that RotatedAround can find this exact text and insert its normal rotation
             * right after it.
             */
            public static final String normalvec4CreateString = "lowp vec4 normal_vec4 = u_ModelMatrix*vec4(a_Normal, 0.0);";

            /**
             * SubFrames replaces this exact line, so any change here needs the same change in
             * SubFrames.
             */
            public static final String normalCreateString = "lowp vec3 normal_normalized = normalize(normal_vec4.xyz);";

            /**
             * The light vector is measured from the vertex position after any position edits that
             * run earlier in the body.
             */
            public static final String lightVectorCreateString = "lowp vec3 lightVector_normalized = normalize(u_AmbientLightPosition - vertexPosition.xyz);";

            public int normalAttribute;



            public int ambientLightPositionUniform;


            public AmbilightPlugin(){
                super();
            }

            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

// uniforms
                String uniformLine ="\nuniform vec3 u_AmbientLightPosition;";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(),uniformLine);

//Attributes
                String attributeLine = "\nattribute vec3 a_Normal;";
                shaderString.insert(shaderString.indexOf(allAttributesField) + allAttributesField.length(), attributeLine);

//pos modification
                String body =  "\n " + normalvec4CreateString + "\n\n " + normalCreateString + "\n\n//AllNormalModifications\n\n\n" +
                        lightVectorCreateString +
                        "\nlowp float light_diffuse =0.6+ dot(normal_normalized, lightVector_normalized)/3.0;\n";

                // The body goes right after the position marker. It builds the model-space normal,
                // places a //AllNormalModifications marker for later edits, and computes
                // light_diffuse = 0.6 + dot/3. With unit vectors the dot is in -1..1, so
                // light_diffuse runs from about 0.27 (facing away) through 0.6 (side-on) to about
                // 0.93 (facing the light).
                shaderString.insert(shaderString.indexOf(allPositionModifications)+allPositionModifications.length(), body);

//color modification
                String bodyColMod =
                        "\n" +
                                " vertexColor.r *= light_diffuse ;\n" +
                                "vertexColor.g *= light_diffuse ;\n" +
                                "vertexColor.b *= light_diffuse ;";
                // 31 is the length of "vec4 vertexColor = u_MeshColor;", so the three
                // multiplications land right after that declaration, between it and the colour
                // marker.
                shaderString.insert(shaderString.indexOf("vec4 vertexColor = u_MeshColor;")+31, bodyColMod);

            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {


            }


            /**
             * Binds normals for a_Normal. With GPU buffers the normals come from slot 1; otherwise
             * they come from the client FloatBuffer, rewound to position 0 so GL starts reading at
             * the first normal. With neither source, the array stays disabled.
             */
            private void passNBO(Mesh mesh,int attribute) {
                if (mesh.gpBufferuIndexes!=null) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpBufferuIndexes[1]);
                    GLES20.glEnableVertexAttribArray(attribute);
                    GLES20.glVertexAttribPointer(attribute, 3, GLES20.GL_FLOAT, false, 0, 0);
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                }else if (mesh.mNormalCoords!=null){
                    mesh.mNormalCoords.position(0);
                    GLES20.glEnableVertexAttribArray(attribute);
                    GLES20.glVertexAttribPointer(attribute, 3, GLES20.GL_FLOAT,false ,0, mesh.mNormalCoords);
                }else return;

            }

            @Override
            public void afterCompile() {

                ambientLightPositionUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_AmbientLightPosition");

                normalAttribute = GLES20.glGetAttribLocation(mProgramHandle, "a_Normal");

            }

            /**
             * True once the light position has been sent since the last useProgram(). A uniform
             * keeps its value inside the program, so later batches skip the upload.
             */
            private boolean dataPassed;

            @Override
            public void loadDataForAllNodes(Node node) {
                // Normals are rebound for every batch, because each batch can use a different
                // mesh.
                passNBO(node.model3D.meshs.get(node.frame),normalAttribute);

                if (!dataPassed) {

                    GLES20.glUniform3fv(ambientLightPositionUniform,1,ambiLightPosition,0);

                    dataPassed=true;
                }

            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            @Override
            public void useProgram() {

                // Clearing the flag makes the next batch send ambiLightPosition again, picking up
                // any change made since the last frame.
                dataPassed = false;

            }

            @Override
            public void doAfter() {
                GLES20.glDisableVertexAttribArray(normalAttribute);
            }
        }

        /**
         * Ripple that shifts fragment texture coordinates around a point. Its shader reads
         * v_Position, which Water_FonWave declares. It inserts at the //AlltextureModifications
         * marker that TexturedPlugin or Iskri write, so one of those must be constructed first.
         */
        public class Water_Drop extends Plugin {
            private int dropUniform;
            private String uniformName;
            /**
             * The six floats fill the vec3[2] uniform as [0] = (posX, posY, amplitude) and [1] =
             * (frequency, velocity, fase). Amplitude starts at 0, so the ripple moves nothing
             * until values[2] is set. With frequency 0.333333, a fragment 1.5 units from the
             * centre has length 0.5, and the ripple reaches out to 3 units.
             */
            public float[] values = {0,0,0,0.333333333f,50.0f,0};
            //{posX,posY,amplitude,frequency,velocity,fase}
            private float dropWavePeriodTime = 50f;
            public Water_Drop(){
                super();
                GLESProgram.this.waterDropPlugins.add(this);
                // The name follows the 0-based position in waterDropPlugins, so the first drop
                // gets u_Drop0. Two plugins with the same name would clash in the shader.
                uniformName = "u_Drop"+GLESProgram.this.waterDropPlugins.indexOf(this);
            }
            public void vertexShaderModify(StringBuilder shaderString) {

            }

            public void afterCompile() {
                dropUniform = GLES20.glGetUniformLocation(mProgramHandle, uniformName);
            }

            public void loadDataForAllNodes(Node node) {
                // A count of 2 uploads all six floats as two vec3 values.
                GLES20.glUniform3fv(dropUniform,2,values,0);

            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            public void useProgram() {
                // Sets fase to 2π − (t mod 50·2π)/50, with t in ms. The result is in (0, 2π]; it
                // falls steadily and wraps about every 314 ms. Example: t mod 314.16 = 157.08
                // gives 2π − π = π.
                values[5] = (float) (-(System.currentTimeMillis() % (dropWavePeriodTime* 2.0 * Math.PI)) / dropWavePeriodTime+2.0 * Math.PI);
            }

            public void doAfter() {

            }

            public void fragmentShaderModify(StringBuilder shaderString) {
                String uniformLine ="\n uniform vec3 "+uniformName+"[2];";
                // The uniform is declared in the fragment shader only; the vertex shader never
                // sees the drop.
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(),uniformLine);

                // Inside the ripple, the texture shifts along the drop vector by cos(fase −
                // (1−len)·velocity) · amplitude · (1−len). At the centre the shift is largest, and
                // it fades to 0 at the edge. Each drop's block has its own scope, so several drops
                // in one program declare their locals only once each.
                String vector = "\n{vec2 drop0Vector=(v_Position.xy-"+uniformName+"[0].xy)*"+uniformName+"[1].x;\n"+
                        "if(drop0Vector.x<1.0 && drop0Vector.y<1.0){\n" +
                        "    float oneMinusdrop0length=1.0-length(drop0Vector);\n" +
                        "    if(oneMinusdrop0length>0.0){\n" +
                        "        float sinArg = "+uniformName+"[1].z-oneMinusdrop0length*"+uniformName+"[1].y;\n" +
                        "        float sinusVal=cos(sinArg);//abs(fract(sinArg/pi2)*2.0-1.0);\n" +
                        "        float drop0TextureMove=sinusVal*"+uniformName+"[0].z*oneMinusdrop0length;\n" +
                        "        drop0Vector*=drop0TextureMove;\n" +
                        "        texCoordinate+=drop0Vector;\n" +
                        "     }\n" +
                        "}}\n";

                // Inserted right after the marker, so a later drop's block runs before an earlier
                // one's. Each block computes from v_Position and only adds to texCoordinate, so
                // the total shift does not depend on that order.
                shaderString.insert(shaderString.indexOf(AlltextureModifications)+AlltextureModifications.length(), vector);

            }
        }

        /**
         * Samples u_Texture at the interpolated texture coordinate. Its fragment edit replaces the
         * white placeholder pixelColor line with a texCoordinate variable, a
         * //AlltextureModifications marker and the texture sample, so plugins that edit texture
         * coordinates must be constructed after it.
         */
        public class TexturedPlugin extends Plugin {

            private final String pixelColorCreateString =
                    "vec2 texCoordinate=v_TexCoordinate;\n\n" +//ЗДЕСЬ УЧАТ МОДИФИКАЦИИ ТЕКСТУРЫ потом
                            "" +
                            "//AlltextureModifications\n" +
                            "vec4 pixelColor= texture2D(u_Texture, texCoordinate);";

            public int mTextureUniform;
            public int mTextureCoordinateAttribute;

            public TexturedPlugin(){
                super();
            }



            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

                String attributeLine ="\nattribute vec2 a_TexCoordinate;";
                shaderString.insert(shaderString.indexOf(allAttributesField) + allAttributesField.length(), attributeLine);

                String variingLine = "\n varying vec2 v_TexCoordinate; ";
                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(), variingLine);
                shaderString.insert(shaderString.indexOf(passVarings) + passVarings.length(), "\n v_TexCoordinate = a_TexCoordinate; ");

            }


            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {

                String uniformLine ="\n uniform sampler2D u_Texture; ";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), uniformLine);

                String variingLine ="\n varying vec2 v_TexCoordinate; ";
                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(), variingLine);


                // The placeholder text must match the template exactly. indexOf runs twice because
                // replace needs both the start and the end of the match.
                shaderString.replace(shaderString.indexOf("vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);"),shaderString.indexOf("vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);")+"vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);".length()
                        , pixelColorCreateString);
            }


            @Override
            public void afterCompile() {
                mTextureUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_Texture");
                mTextureCoordinateAttribute = GLES20.glGetAttribLocation(mProgramHandle, "a_TexCoordinate");

            }

            private void passTCBO(Mesh mesh,int attribute) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpBufferuIndexes[2]);
                GLES20.glEnableVertexAttribArray(attribute);
                GLES20.glVertexAttribPointer(attribute,2, GLES20.GL_FLOAT,false,0,0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }

            @Override
            public void loadDataForAllNodes(Node node) {
                // Uses texture unit 0 and sets the sampler to 0. The texture comes from the
                // batch's first node, so every node in a batch is drawn with it.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, node.texture.getTexture());
                GLES20.glUniform1i(mTextureUniform, 0);
                // Texture coordinates come from buffer slot 2, 2 floats per vertex.
                passTCBO(node.model3D.meshs.get(node.frame),mTextureCoordinateAttribute);
            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            @Override
            public void useProgram() {

            }

            @Override
            public void doAfter() {

                GLES20.glDisableVertexAttribArray(mTextureCoordinateAttribute);

            }
        }

        /**
         * Textured variant that binds a texture for each node rather than once per batch. Its
         * vertex edit deletes the text "u_mViewProectionMatrix *", which drops that product from
         * wherever the template uses it. The constructor also registers this plugin as the
         * program's uiTexturedPlugin.
         */
        public class UITexturedPlugin extends Plugin {

            public int mTextureUniform;
            public int mTextureCoordinateAttribute;

            public UITexturedPlugin(){
                super();
                GLESProgram.this.uiTexturedPlugin= this;
            }

            /**
             * Cleared on every useProgram(), so nodes must be added after activation to reach a
             * draw in the same frame.
             */
            public SparseArray<Node> uiNodes = new SparseArray<>();

            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

                String attributeLine ="\nattribute vec2 a_TexCoordinate;";
                shaderString.insert(shaderString.indexOf(allAttributesField) + allAttributesField.length(), attributeLine);

                String variingLine = "\n varying vec2 v_TexCoordinate; ";
                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(), variingLine);
                shaderString.insert(shaderString.indexOf(passVarings) + passVarings.length(), "\n v_TexCoordinate = a_TexCoordinate; ");


                // Only the first occurrence of the text is removed.
                shaderString.replace(shaderString.indexOf("u_mViewProectionMatrix *"),shaderString.indexOf("u_mViewProectionMatrix *")+"u_mViewProectionMatrix *".length()
                        , "");
            }


            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {

                String uniformLine ="\n uniform sampler2D u_Texture; ";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), uniformLine);

                String variingLine ="\n varying vec2 v_TexCoordinate; ";
                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(), variingLine);


                // Unlike TexturedPlugin, the replacement samples v_TexCoordinate directly, with no
                // separate texCoordinate variable.
                shaderString.replace(shaderString.indexOf("vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);"),shaderString.indexOf("vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);")+"vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);".length()
                        , "vec4 pixelColor= texture2D(u_Texture, v_TexCoordinate);");
            }


            @Override
            public void afterCompile() {
                mTextureUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_Texture");
                mTextureCoordinateAttribute = GLES20.glGetAttribLocation(mProgramHandle, "a_TexCoordinate");

            }

            private void passTCBO(Mesh mesh,int attribute) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mesh.gpBufferuIndexes[2]);
                GLES20.glEnableVertexAttribArray(attribute);
                GLES20.glVertexAttribPointer(attribute,2, GLES20.GL_FLOAT,false,0,0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }

            @Override
            public void loadDataForAllNodes(Node node) {
                passTCBO(node.model3D.meshs.get(node.frame),mTextureCoordinateAttribute);
            }

            @Override
            public void loadDataForEachNode(Node node) {
                // A node without a texture leaves the previous texture bound, so it is drawn with
                // the texture of the last textured node.
                if (node.texture == null)return;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, node.texture.getTexture());
                GLES20.glUniform1i(mTextureUniform, 0);
            }

            @Override
            public void useProgram() {
                uiNodes.clear();
            }

            @Override
            public void doAfter() {

                GLES20.glDisableVertexAttribArray(mTextureCoordinateAttribute);

            }


        }


        /**
         * Colours each node: declares u_MeshColor and vertexColor in the vertex shader, passes the
         * colour on as v_VertexColor, and multiplies the fragment's pixelColor by it.
         * AmbilightPlugin searches for the declaration this plugin inserts, so it must be
         * constructed later.
         */
        public class ColoredPlugin extends Plugin {
            public int mColorUniform;

            private float[] lastColor;

            private final float[] white = new float[]{1,1,1,1};

            public ColoredPlugin(){
                super();
            }

            /**
             * The vertexColor declaration goes before the colour marker rather than after it, so
             * code inserted after that marker, such as Iskri's, always follows the declaration,
             * whatever the construction order.
             */
            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

//uniform
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(),"\nuniform vec4 u_MeshColor;");

//vertexColor
                shaderString.insert(shaderString.indexOf(allColorModifications), "\nvec4 vertexColor = u_MeshColor;\n");

                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(),"\nvarying vec4 v_VertexColor;");

                shaderString.insert(shaderString.indexOf(passVarings) + passVarings.length(),"\nv_VertexColor = vertexColor;");
            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {
                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(),"\nvarying vec4 v_VertexColor;");

                shaderString.insert(shaderString.indexOf(pixelColorModifications) + pixelColorModifications.length(), "\npixelColor*=v_VertexColor;");
            }


            @Override
            public void afterCompile() {
                mColorUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_MeshColor");
            }

            @Override
            public void loadDataForAllNodes(Node node) {

            }

            @Override
            public void loadDataForEachNode(Node node) {
                // Nodes without a colour get opaque white. They keep their texture colour and
                // never inherit the previous node's colour.
                if (node.color != null) {

                    GLES20.glUniform4fv(mColorUniform, 1, node.color, 0);
                    lastColor = node.color;

                }else {

                    GLES20.glUniform4fv(mColorUniform, 1, white, 0);
                    lastColor = white;

                }


            }

            @Override
            public void useProgram() {
                lastColor = null;
            }

            @Override
            public void doAfter() {

            }
        }


        /**
         * Activates the program first, since glUniform calls apply to the program in use. It then
         * resets per-frame plugin state (the light upload flag, the UI node list, the ripple
         * phase, RotatedAround's matrix) and sends the view-projection matrix. Call it before
         * drawing with this program, and after the shared matrix has been written for the frame.
         */
        public void useProgram() {
            GLES20.glUseProgram(mProgramHandle);

            for(Plugin plugin:plugins){
                plugin.useProgram();
            }
            //passing common uniforms every Program/Object
            GLES20.glUniformMatrix4fv(mViewProectionMatrixUniform, 1, false, mViewProectionMatrix, 0);

            // passVBO depends on this assignment.
            currentProgram = this;

        }

        /**
         * Turns the program into textured point sprites that flicker and spin. afterCompile
         * switches drawMode to GL_POINTS. The vertex shader sets gl_PointSize and a per-point
         * rotation. The fragment shader samples u_Texture at the rotated gl_PointCoord and
         * discards fragments with alpha below 0.1.
         */
        public class Iskri extends Plugin {
            private int mTextureUniform;
            private int pointSizeUniform;
            private int timeUniform;

            private final String pixelColorCreateString =
                    "vec2 texCoordinate=gl_PointCoord;\n\n" +//ЗДЕСЬ УЧАТ МОДИФИКАЦИИ ТЕКСТУРЫ потом
                            "" +
                            "//AlltextureModifications\n" +
                            "vec4 pixelColor= texture2D(u_Texture, texCoordinate);";

            public Iskri(){
                super();
            }




            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

                String uniformLine ="\n uniform float uPointSize;";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(),uniformLine);

                String uniformLine1 ="\n uniform float uTime;";
                // Inserted after uPointSize at the same marker, so it appears above that line in
                // the source; uniform order has no effect.
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(),uniformLine1);

                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(),"\n varying mat2 rotationMatrix;");

                // turn is a triangle wave in 0..1 (fract, doubled, shifted down by 1, abs)
                // multiplied by 3.14, so each point swings between 0 and about π radians. The
                // point's x+y shifts the wave, so neighbouring points are out of step.
                shaderString.insert(shaderString.indexOf(passVarings) + passVarings.length(),"\n" +
                        "float turn = abs(fract(uTime + (a_Position.x+a_Position.y)*10.0) * 2.0 - 1.0)*3.14;\n" +
                        "float sin_factor = sin(turn);\n" +
                        "float cos_factor = cos(turn);\n" +
                        "rotationMatrix = mat2(cos_factor, sin_factor, -sin_factor, cos_factor);\n");

                // Phase is the same kind of triangle wave with a per-point offset. Above 0.75 the
                // colour is scaled by (Phase − 0.75)·4: Phase 1 keeps it, and 0.875 halves it. At
                // or below 0.75 the colour is left as it is. Point size is uPointSize·Phase/w,
                // with w clamped to at least 0.001; pointSize 150, Phase 1 and w 10 give 15
                // pixels.
                shaderString.insert(shaderString.indexOf(allColorModifications) + allColorModifications.length(),"\n" +
                        "float Phase =abs(fract(uTime + a_Position.x*a_Position.x+a_Position.y*a_Position.x*1273.75+a_Position.z*947.25) * 2.0 - 1.0);\n" +
                        "if (Phase > 0.75) {\n" +
                        "    vertexColor = vec4(vertexColor.rgb*((Phase - 0.75) * 4.0),vertexColor.a);\n" +
                        "};\n" +
                        "\n" +
                        "float distKoef =max( (u_mViewProectionMatrix * vertexPosition).w,0.001);\n" +
                        "gl_PointSize = uPointSize * Phase * (1.0/distKoef);");

            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {

                String uniformLine ="\n uniform sampler2D u_Texture; ";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), uniformLine);

                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(), "\n varying mat2 rotationMatrix;");

                shaderString.replace(shaderString.indexOf("vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);"),shaderString.indexOf("vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);")+"vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);".length()
                        , pixelColorCreateString);


                // Rotates about the sprite centre: shifts the coordinate to −0.5..0.5, multiplies
                // it by the rotation, then shifts it back.
                shaderString.insert(shaderString.indexOf(AlltextureModifications) + AlltextureModifications.length(),"\n" +
                        " texCoordinate = gl_PointCoord;\n" +
                        "\n" +
                        "         texCoordinate = (texCoordinate - 0.5) * rotationMatrix;// ;\n" +
                        "         texCoordinate += 0.5;\n" +
                        "");


                shaderString.insert(shaderString.indexOf(pixelColorModifications)+pixelColorModifications.length(), "\nif(pixelColor.a < 0.1){\n     discard;\n}");
            }


            @Override
            public void afterCompile() {
                mTextureUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_Texture");
                pointSizeUniform=GLES20.glGetUniformLocation(mProgramHandle, "uPointSize");
                timeUniform=GLES20.glGetUniformLocation(mProgramHandle, "uTime");
                // Switching here means every later draw of this program uses GL_POINTS.
                drawMode =GLES20.GL_POINTS;

            }


            @Override
            public void loadDataForAllNodes(Node node) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, node.texture.getTexture());
                GLES20.glUniform1i(mTextureUniform, 0);

                // The time uniform runs from 0 to 0.999 once per second of uptime and drives both
                // triangle waves.
                GLES20.glUniform1f(timeUniform, (SystemClock.uptimeMillis() % 1000L) / 1000.0f);


                GLES20.glUniform1f(pointSizeUniform, pointSize);

            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            @Override
            public void useProgram() {

            }

            @Override
            public void doAfter() {

            }
        }

        /**
         * Discards fragments with alpha below 0.1, so nearly transparent pixels write neither
         * colour nor depth.
         */
        public class SkipOpaque extends Plugin {
            public SkipOpaque(){
                super();
            }




            @Override
            public void vertexShaderModify(StringBuilder shaderString) {


            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {

                shaderString.insert(shaderString.indexOf(pixelColorModifications)+pixelColorModifications.length(), "\n if(pixelColor.a<0.1){discard;}");
            }


            @Override
            public void afterCompile() {


            }


            @Override
            public void loadDataForAllNodes(Node node) {

            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            @Override
            public void useProgram() {

            }

            @Override
            public void doAfter() {


            }
        }

        /**
         * Blends two animation frames. The current frame's positions and normals come from the
         * usual attributes, and frame2's from a_Position1 and a_Normal1, mixed by u_Progress: 0
         * gives the current frame, 1 gives frame2, 0.25 a quarter of the way. It replaces
         * AmbilightPlugin's normal line, so it must be constructed after that plugin. It casts
         * every node to Node1and2SpotLights_Subframes.
         */
        public class SubFrames extends Plugin {
            private int position1Attribute;
            private int normal1Attribute;
            private int progressUniform;


            public SubFrames(){
                super();
            }




            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

                // Declared as vec4 but fed 3 floats, so GL sets w to 1 and
                // u_ModelMatrix*a_Position1 is transformed as a point.
                String attributeLine ="\n attribute vec4 a_Position1;\t";
                shaderString.insert(shaderString.indexOf(allAttributesField) + allAttributesField.length(), attributeLine);

                String attributeLine2 ="\n attribute vec3 a_Normal1;\t";
                shaderString.insert(shaderString.indexOf(allAttributesField) + allAttributesField.length(), attributeLine2);

                String uniformLine ="\n uniform float u_Progress;\t";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), uniformLine);

                // Inserted right after the position marker. When this plugin is constructed after
                // AmbilightPlugin, this line lands ahead of its body, so the light vector uses the
                // blended position.
                String bodyPos =  "\n vertexPosition+=u_Progress*(u_ModelMatrix*a_Position1-vertexPosition);\n";
                shaderString.insert(shaderString.indexOf(allPositionModifications)+allPositionModifications.length(), bodyPos);

                // Each frame's normal is moved into model space and normalized before the linear
                // mix by u_Progress.
                String bodyModel =  "lowp vec3 normal_normalized0 =normalize(vec4(u_ModelMatrix*vec4(a_Normal, 0.0)).xyz);\n" +
                        "lowp vec3 normal_normalized1 =normalize(vec4(u_ModelMatrix*vec4(a_Normal1, 0.0)).xyz);\n" +
                        "lowp vec3 normal_normalized=normal_normalized0+u_Progress*(normal_normalized1-normal_normalized0);\n";
                shaderString.replace(shaderString.indexOf("lowp vec3 normal_normalized = normalize(normal_vec4.xyz);"),
                        shaderString.indexOf("lowp vec3 normal_normalized = normalize(normal_vec4.xyz);")+"lowp vec3 normal_normalized = normalize(normal_vec4.xyz);".length(),
                        bodyModel);

            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {


            }


            @Override
            public void afterCompile() {

                position1Attribute = GLES20.glGetAttribLocation(mProgramHandle, "a_Position1");
                normal1Attribute = GLES20.glGetAttribLocation(mProgramHandle, "a_Normal1");

                progressUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_Progress");

            }



            @Override
            public void loadDataForAllNodes(Node node) {

            }

            @Override
            public void loadDataForEachNode(Node node) {
                // Bound per node, because each node can have its own frame2 and progress. frame2's
                // buffers use slot 0 for positions and slot 1 for normals, like the main frame.
                ArrayList<Mesh> meshs = node.model3D.meshs;
                Node1and2SpotLights_Subframes subframesNode = (Node1and2SpotLights_Subframes)node;
                // second frame positions and normals for interpolation
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, meshs.get(subframesNode.frame2).gpBufferuIndexes[0]);
                GLES20.glEnableVertexAttribArray(position1Attribute);
                GLES20.glVertexAttribPointer(position1Attribute, 3, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, node.model3D.meshs.get(subframesNode.frame2).gpBufferuIndexes[1]);
                GLES20.glEnableVertexAttribArray(normal1Attribute);
                GLES20.glVertexAttribPointer(normal1Attribute, 3, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glUniform1f(progressUniform, subframesNode.progress);
            }

            @Override
            public void useProgram() {

            }

            @Override
            public void doAfter() {
                GLES20.glDisableVertexAttribArray(normal1Attribute);
                GLES20.glDisableVertexAttribArray(position1Attribute);

            }

        }

        /**
         * Adds coloured light from one spot to vertexColor. The vec4[2] uniform holds [0] = centre
         * xyz with the radius in w, and [1] = colour rgb with the intensity in a. The shader skips
         * the light when the intensity is not positive. Example: radius 5 and a vertex 2.5 from
         * the centre give power 0.5, which adds colour·0.5·intensity.
         */
        public class VertexSpotLight extends Plugin {

            private int spotLightUniform;
            public String uniformName;
            /**
             * All zeros, so the intensity is 0 and the shader skips the light.
             */
            private final float[] noSpotLight = new float[]{0,0,0,0,0,0,0,0};
            public int index;

            public VertexSpotLight(){
                super();
                GLESProgram.this.spotLightPlugins.add(this);
                // index is 0-based and selects the node's list entry, while the uniform name uses
                // the list size, which is one higher: the first light reads entry 0 and is named
                // u_SpotLight1.
                index  = GLESProgram.this.spotLightPlugins.indexOf(this);
                uniformName = "u_SpotLight"+GLESProgram.this.spotLightPlugins.size();//u_SpotLight1
            }




            @Override
            public void vertexShaderModify(StringBuilder shaderString) {


                String uniformLine ="\n uniform vec4 "+uniformName+"[2];";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), uniformLine);

                String bodyColMod = "\n if("+uniformName+"[1].a>0.0){\n " +
                        "  vec3 light0Vector = ("+uniformName+"[0].xyz - vertexPosition.xyz)/"+uniformName+"[0].w;\n" +
                        "   if(light0Vector.x<1.0 && light0Vector.y<1.0){\n" +
                        "       lowp float light0Power =1.0 - length(light0Vector);\n"+
                        "       if(light0Power>0.0){\n" +
                        "           vertexColor+=vec4("+uniformName+"[1].rgb*(light0Power*"+uniformName+"[1].a),0.0);\n" +
                        "       }\n"+
                        "   }\n" +
                        "}";

                shaderString.insert(shaderString.indexOf(SpotLightsField)+SpotLightsField.length(), bodyColMod);


            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {


            }


            @Override
            public void afterCompile() {
                spotLightUniform = GLES20.glGetUniformLocation(mProgramHandle, uniformName);
            }



            @Override
            public void loadDataForAllNodes(Node node) {

            }

            @Override
            public void loadDataForEachNode(Node node) {

                Node1and2SpotLights spotLight_node = ((Node1and2SpotLights)node);
                // With no list, a list shorter than index+1, or a null entry, the light is off, so
                // no node keeps the light of the node drawn before it. Each entry must hold 8
                // floats.
                float[] spotLight = noSpotLight;
                if (   (spotLight_node.spotLights != null)){
                    if (spotLight_node.spotLights.size()>index) {
                        if (spotLight_node.spotLights.get(index) != null)
                            spotLight = spotLight_node.spotLights.get(index);
                    }
                }
                // A count of 2 reads 8 floats from the chosen entry.
                GLES20.glUniform4fv(spotLightUniform, 2, spotLight, 0);
            }

            @Override
            public void useProgram() {

            }

            @Override
            public void doAfter() {


            }
        }


        /**
         * Background wave that moves both texture coordinate components by u_Fon_Params.y·cos(x +
         * z·(px+py+pz)). It declares v_Position in both shaders, which Water_Drop also reads. It
         * inserts at the //AlltextureModifications marker, so a texturing plugin must be
         * constructed first.
         */
        public class Water_FonWave extends Plugin {
            private float BG_SIZE = 100.0f;
            /**
             * With 0.003, each coordinate moves by at most 0.003 in either direction.
             */
            private float fonWavesPower = 0.003f;
            /**
             * 100/30 ≈ 3.33 units, which gives z = 2π/3.33 ≈ 1.885 radians per unit of px+py+pz.
             */
            private float fonWaveLenght = BG_SIZE/30.0f;
            private float fonWavePeriodTime = 300f;


            private int fonWaveUniform;


            public Water_FonWave(){
                super();

            }




            @Override
            public void vertexShaderModify(StringBuilder shaderString) {


                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(),"\n  varying vec3 v_Position;");

                shaderString.insert(shaderString.indexOf(passVarings) + passVarings.length(),"\n  v_Position = vertexPosition.xyz;");

            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {

                shaderString.insert(shaderString.indexOf(allVaringsField) + allVaringsField.length(),"\n  varying vec3 v_Position;");


                //uniform
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), "\n uniform vec3 u_Fon_Params;");

                //texture coordinate modification
                shaderString.insert(shaderString.indexOf(AlltextureModifications) + AlltextureModifications.length(), "\n" +
                        " float fonTextureMoveCos=u_Fon_Params.y*cos(u_Fon_Params.x+dot(v_Position,vec3(u_Fon_Params.z)));\n" +
                        "texCoordinate+=fonTextureMoveCos;\n");


            }


            @Override
            public void afterCompile() {

                fonWaveUniform = GLES20.glGetUniformLocation(mProgramHandle, "u_Fon_Params");

            }



            @Override
            public void loadDataForAllNodes(Node node) {
                // The phase is 2π + ((−t) mod 300·2π)/300. Java's % keeps the dividend's sign, so
                // the remainder is in (−1885, 0] ms and the phase in (0, 2π]. It falls over a
                // cycle of about 1.885 s, then wraps.
                GLES20.glUniform3f(fonWaveUniform,(float)(((-System.currentTimeMillis() % (fonWavePeriodTime* 2.0 * Math.PI)) / fonWavePeriodTime+2.0 * Math.PI)),
                        fonWavesPower,(float)(2.0 * Math.PI/fonWaveLenght));
            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            @Override
            public void useProgram() {

            }

            @Override
            public void doAfter() {


            }
        }

        /**
         * Spins geometry about the Z axis by one more degree on every useProgram(), so the spin
         * speed follows how often the program is activated; after 90 activations the turn is 90
         * degrees. It edits a line AmbilightPlugin inserts, so it must be constructed after that
         * plugin.
         */
        public class RotatedAround extends Plugin {
            private float[] matrix = new float[16];

            public RotatedAround(){
                super();
                resetModelMatrix(matrix);
            }




            @Override
            public void vertexShaderModify(StringBuilder shaderString) {

                String uniformLine = "\nuniform mat4 rotationMatrix;";
                shaderString.insert(shaderString.indexOf(allUniformsField) + allUniformsField.length(), uniformLine);

                // In GLSL, "position *= matrix" multiplies the row vector by the matrix, which
                // applies the transpose. The normal gets the same product, so lighting turns with
                // the geometry.
                String bodyPosMod =  "\nposition*=rotationMatrix;";
                shaderString.insert(shaderString.indexOf(allModelModifications)+allModelModifications.length(), bodyPosMod);


                String bodyColMod =
                        "\nnormal_vec4*=rotationMatrix;";
                shaderString.insert(shaderString.indexOf(AmbilightPlugin.normalvec4CreateString)+AmbilightPlugin.normalvec4CreateString.length(), bodyColMod);

            }

            @Override
            public void fragmentShaderModify(StringBuilder shaderString) {


            }


            @Override
            public void afterCompile() {
                rotationUniform = GLES20.glGetUniformLocation(mProgramHandle, "rotationMatrix");

            }

            public  int rotationUniform;

            @Override
            public void loadDataForAllNodes(Node node) {

                GLES20.glUniformMatrix4fv(rotationUniform, 1, false, matrix, 0);

            }

            @Override
            public void loadDataForEachNode(Node node) {

            }

            @Override
            public void useProgram() {
                // rotate() multiplies on the right, so the rotation keeps accumulating in the
                // matrix; only the constructor resets it.
                GLESProgramFactory.rotate(0, 0, 1, matrix);
            }

            @Override
            public void doAfter() {


            }
        }
    }





    /**
     * Builds translate·Rz·Ry·Rx·scale. rotateM and scaleM multiply on the right, so a vertex is
     * scaled first, then rotated about X, Y and Z, then moved. Angles are in degrees. Zero angles
     * skip their rotation, and a scale of (1,1,1) skips the scale.
     */
    public static void createModelMatrix(float[] modelMatrix, float dx, float dy, float dz, float rX, float rY, float rZ, float scaleX, float scaleY, float scaleZ) {

        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, dx, dy, dz);

        if (rZ!=0)Matrix.rotateM(modelMatrix,0, rZ,0.0f,0.0f,1);
        if (rY!=0)Matrix.rotateM(modelMatrix,0, rY,0.0f,1,0.0f);
        if (rX!=0)Matrix.rotateM(modelMatrix,0, rX,1,0.0f,0.0f);

        // Any factor other than 1 triggers the full scale; the factors equal to 1 leave their axes
        // unchanged.
        if (scaleX!=1||scaleY!=1||scaleZ!=1) Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, scaleZ);
    }

    /**
     * The translation is applied in the matrix's current local frame, after any rotation and scale
     * already in it.
     */
    public static void move(float dx, float dy, float dz, float[] modelMatrix) {
        Matrix.translateM(modelMatrix, 0, dx, dy, dz);
    }
    /**
     * Every branch passes each factor through unchanged and substitutes 1 only for factors already
     * equal to 1, so the result matches scaleM(scaleX, scaleY, scaleZ). When all three are 1, no
     * call is made.
     */
    public static void postScale(float scaleX,float scaleY,float scaleZ,float[] modelMatrix) {
        if (scaleX != 1) {
            if (scaleY != 1) {
                if (scaleZ != 1) {
                    Matrix.scaleM(modelMatrix,0,scaleX, scaleY, scaleZ);
                }
                else Matrix.scaleM(modelMatrix,0,scaleX, scaleY, 1);
            }else {
                if (scaleZ != 1) {
                    Matrix.scaleM(modelMatrix, 0, scaleX, 1, scaleZ);
                } else Matrix.scaleM(modelMatrix, 0, scaleX, 1, 1);
            }
        }
        else {
            if (scaleY != 1) {
                if (scaleZ != 1) {
                    Matrix.scaleM(modelMatrix, 0, 1,scaleY, scaleZ);
                }
                else Matrix.scaleM(modelMatrix, 0, 1,scaleY, 1);
            }else {
                if (scaleZ != 1) {
                    Matrix.scaleM(modelMatrix, 0, 1, 1, scaleZ);
                }
            }
        }
    }
    public static void resetModelMatrix(float[] modelMatrix) {
        Matrix.setIdentityM(modelMatrix, 0);
    }
    /**
     * Multiplies on the right by Z, then Y, then X rotations in degrees, skipping zero angles;
     * this is the same order as createModelMatrix.
     */
    public static void rotate(float rX, float rY, float rZ, float[] modelMatrix) {
        if (rZ!=0)Matrix.rotateM(modelMatrix,0, rZ,0.0f,0.0f,1);
        if (rY!=0)Matrix.rotateM(modelMatrix,0, rY,0.0f,1,0.0f);
        if (rX!=0)Matrix.rotateM(modelMatrix,0, rX,1,0.0f,0.0f);
    }



    public GLESProgramFactory() {

    }

}
