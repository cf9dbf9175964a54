#!/bin/bash
# Starts an Eclipse IDE workbench, assembled from Maven Central, on $DISPLAY with the plug-in
# laser.lj.converter.wizard and the stand-in editor bundle laser.lj.ast installed.
# Everything it makes is under eclipse/target/, the workspace too.
set -euo pipefail
cd "$(dirname "$0")"
t=target p=target/plugins
wiz=../005_plugin/target/converter-wizard-plugin-1.0.0.jar ast=../stubs/target/stubs-1.0.0.jar
[ -f $wiz ] && [ -f $ast ] || (cd .. && mvn -q install -DskipTests)

mf() { unzip -p "$1" META-INF/MANIFEST.MF | tr -d '\r' | sed -e :a -e N -e '$!ba' -e 's/\n //g'; }
wrap() { awk '{ print substr($0, 1, 70); for (s = substr($0, 71); s != ""; s = substr(s, 70)) print " " substr(s, 1, 69) }'; }
# Copies a bundle to plugins/<Bundle-SymbolicName>_<Bundle-Version>.jar; skips plain jars.
add() {
  local m bsn; m=$(mf "$1"); bsn=$(sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' <<<"$m")
  [ -z "$bsn" ] || cp "$1" "$p/${bsn}_$(sed -n 's/^Bundle-Version: *//p' <<<"$m").jar"
}

if [ ! -d $p ]; then
  rm -rf $t/deps $t/fix $p.new; mkdir -p $t/fix/jx/META-INF $t/fix/batik
  mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=$t/deps
  mkdir $p.new; p=$p.new
  for j in $t/deps/*.jar; do add "$j"; done
  # commons-jxpath: make its servlet, JDOM and BeanUtils imports optional.
  jx=$(ls $p/org.apache.commons.jxpath_*.jar)
  mf "$jx" | perl -pe 's/(?<=[ ,])(javax\.servlet[\w.]*|org\.jdom[\w.]*|org\.apache\.commons\.beanutils)(?=,|$)/$1;resolution:=optional/g if /^Import-Package/' \
    | wrap > $t/fix/jx/META-INF/MANIFEST.MF
  (cd $t/fix/jx && zip -q "$OLDPWD/$jx" META-INF/MANIFEST.MF)
  # Batik has no OSGi headers: merge it into the bundle org.apache.batik.css that e4.ui.css.core needs.
  for j in $t/deps/{batik-{constants,css,i18n,util},xml-apis-ext,xmlgraphics-commons}-*.jar; do unzip -qo "$j" -d $t/fix/batik; done
  rm $t/fix/batik/META-INF/MANIFEST.MF
  { printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.17.0\nDynamicImport-Package: *\n'
    (cd $t/fix/batik && find . -name '*.class' -printf '%h\n' | sort -u | sed 's|^\./||; s|/|.|g') |
      awk '{ printf "%s%s;version=%s", (NR > 1 ? ",\n " : "Export-Package: "), $0, (/^org\.w3c\.css\.sac/ ? "1.3.0" : "1.17.0") } END { print "" }'
  } > $t/fix/batik.mf
  jar cfm $p/org.apache.batik.css_1.17.0.jar $t/fix/batik.mf -C $t/fix/batik .
  p=target/plugins; mv $p.new $p
fi
add $ast; add $wiz

mkdir -p $t/configuration
{ echo "osgi.bundles=$(ls $p | sed 's/_[^_]*\.jar$//' | grep -vx -e org.eclipse.osgi -e org.eclipse.equinox.launcher \
    | sed -e 's/^\(org\.apache\.felix\.scr\|org\.eclipse\.equinox\.common\|org\.eclipse\.equinox\.event\)$/&@2:start/' \
          -e 's/^org\.eclipse\.core\.runtime$/&@start/' | paste -sd, -)"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.eclipse.ui.ide.workbench"; } > $t/configuration/config.ini
exec java -jar $p/org.eclipse.equinox.launcher_*.jar -configuration $PWD/$t/configuration \
  -data $PWD/$t/workspace -consoleLog -nosplash -clean "$@"
