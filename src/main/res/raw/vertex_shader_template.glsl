uniform mat4 u_mViewProectionMatrix;
uniform mat4 u_ModelMatrix;
//allUniforms

attribute vec4 a_Position;
//allAttributes

//allVarings

void main()
{
    vec4 position = a_Position;
    //allModelModifications

    vec4 vertexPosition = u_ModelMatrix * position;
    //allPositionModifications

    //allColorModifications

    //SpotLights

    //passAllVarings

    gl_Position = u_mViewProectionMatrix * vertexPosition;
}
